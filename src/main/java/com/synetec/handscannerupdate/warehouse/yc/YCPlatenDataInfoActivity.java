/*
 * Shows a paged, pull-to-refresh list of records fetched from a remote service, filtered by search
 * values passed in through the launching Intent, and lets the user look up part images or part
 * stock from a row. onCreate reads the Intent extras, then initView and initRV run, and initRV's
 * autoRefresh triggers onRefresh, which resets page to 1 and calls getPurPurchases. That request's
 * callback replaces or extends mList, the list shared with the adapter, and then notifies the
 * adapter. Row actions come back through sucess, which starts either the image lookup or the stock
 * lookup, each handled by its own callback class.
 */
package com.synetec.handscannerupdate.warehouse.yc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.R;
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
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.mymodle.YCPlatenDataInfoModle;
import com.synetec.handscannerupdate.mymodle.YCPlatenDataModle;
import com.synetec.handscannerupdate.mymodle.YC_yPModle;
import com.synetec.handscannerupdate.warehouse.adapt.YCPlatenDataInfoRVAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the back-button click listener, the refresh and load-more listener, and the
 * adapter's row-action listener, so every user action in the screen is routed to a method below.
 */
public class YCPlatenDataInfoActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, YCPlatenDataInfoRVAdapter.SetSearchClick, OnRefreshLoadMoreListener
{
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;

    /**
     * 1-based index sent as PageIndex. It is reset to 1 on refresh and incremented on load-more,
     * and a failed load-more decrements it so the next attempt asks for the same page again.
     */
    int page = 1;
    /**
     * Same instance handed to the adapter in initRV, so the callbacks change it in place and then
     * call notifyDataSetChanged; assigning a new list would detach it from the adapter.
     */
    List<Object> mList = new ArrayList<>();//数据
    YCPlatenDataInfoRVAdapter ycPlatenDataInfoAdapter;

    /**
     * Replaced in onCreate by the "qpyrentid" extra and sent as topRentId with every list request.
     */
    String qpyrentid = "";

    /**
     * Read by position: getPurPurchases maps index i to a fixed parameter name, so element order
     * must match the order the search form produced, and every element is cast to
     * YCPlatenDataModle.
     */
    List<Object> searchS;//传递的搜索结果
    int tag;// 当前页面: 1.从动盘 2.压盘

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ycplaten_data_info);
        ButterKnife.bind(this);

        searchS = (List<Object>) getIntent().getSerializableExtra("modles");
        // Defaults to 1 when the extra is absent, which selects the first query and title.
        tag = getIntent().getIntExtra("tag", 1);
        qpyrentid = getIntent().getStringExtra("qpyrentid");

        // Extras must be read before these calls, because initView reads tag and the load started
        // by initRV reads tag, searchS and qpyrentid.
        initView();
        initRV();
    }

    TextView title;

    public void initView() {
        title = findViewById(R.id.title);
        // Any tag other than 1 or 2 leaves the title text from the layout unchanged.
        if (tag == 1) {
            title.setText("从动盘数据");
        } else if (tag == 2) {
            title.setText("压盘数据");
        }

        // The search bar is hidden here because the search values arrive through the Intent
        // instead.
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
    }


    public void initRV() {
        ycPlatenDataInfoAdapter = new YCPlatenDataInfoRVAdapter(this, mList);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(ycPlatenDataInfoAdapter);
        ycPlatenDataInfoAdapter.getTopDatas(tag);
        // Makes row actions from the adapter arrive in sucess.
        ycPlatenDataInfoAdapter.getSearchClick(this);
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the first load through onRefresh, so onCreate makes no separate fetch.
        superSwipeRefreshLayout.autoRefresh();

        ComMethodHelper.setRvLayoutManager(this, rv);
        DividerItemDecoration helper = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Swaps the default divider for the layout's spacer drawable.
        helper.setDrawable(getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        rv.addItemDecoration(helper);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
        }
    }


    /***
     *
     * 刷新.
     *
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 makes the success callback clear mList before adding rows, so a refresh replaces
        // the list instead of appending to it.
        page = 1;
        getPurPurchases();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request is sent; onResponseFailed undoes this for a failed page.
        page++;
        getPurPurchases();
    }

    /*** 停止刷新和关闭更多 */
    private void onLoad() {
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }


    /***
     * 获取data
     */
    protected void getPurPurchases() {
        // Dismissed in both onResponseSuccess and onResponseFailed of the callback.
        showLoadDialog();
        Paramats paramats = null;
        if (tag == 1) {
            paramats = new Paramats("DmsEpcAction.GetEbsDrivenPlatenDatas", mUser.rentid);
            //设置搜索参数
            for (int i = 0; i < searchS.size(); i++) {
                YCPlatenDataModle model = (YCPlatenDataModle) searchS.get(i);
                switch (i) {
                    case 0:
                        paramats.setParameter("newDrawingno", model.message);
                        break;
                    case 1:
                        paramats.setParameter("oldDrawingno", model.message);
                        break;
                    case 2:
                        paramats.setParameter("spec", model.message);
                        break;
                    case 3:
                        paramats.setParameter("prodName", model.message);
                        break;
                    case 4:
                        paramats.setParameter("frictionMaterial", model.message);
                        break;
                    case 5:
                        paramats.setParameter("splineParam", model.message);
                        break;
                    case 6:
                        paramats.setParameter("thickness", model.message);
                        if (model.isSpeed) {
                            paramats.setParameter("isIdle", "1");
                        } else {
                            paramats.setParameter("isIdle", "0");
                        }
                        break;
                }
            }
        } else if (tag == 2) {
            paramats = new Paramats("DmsEpcAction.GetEbsPlatenDatas", mUser.rentid);
            //设置搜索参数
            for (int i = 0; i < searchS.size(); i++) {
                YCPlatenDataModle model = (YCPlatenDataModle) searchS.get(i);
                switch (i) {
                    case 0:
                        paramats.setParameter("newDrawingno", model.message);
                        break;
                    case 1:
                        paramats.setParameter("oldDrawingno", model.message);
                        break;
                    case 2:
                        paramats.setParameter("style", model.message);
                        break;
                    case 3:
                        paramats.setParameter("horsePower", model.message);
                        break;
                    case 4:
                        paramats.setParameter("positionHolesize", model.message);
                        break;
                    case 5:
                        paramats.setParameter("positionMode", model.message);
                        break;
                    case 6:
                        paramats.setParameter("boltholeDiameter", model.message);
                        break;
                    case 7:
                        paramats.setParameter("boltholeCircleDiameter", model.message);
                        break;
                }
            }
        }
        // Added for either mode after the search parameters.
        paramats.setParameter("topRentId", qpyrentid);

        Pager pager = new Pager();
        pager.PageIndex = page;
        // Pages hold 10 rows, so for example page 3 asks for rows 21 to 30.
        pager.PageSize = 10;
        paramats.Pager = pager;

        new ApiCaller2(new GetPurPurchasesListener(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * Handles the list request: it stops the refresh indicators and merges the returned page into
     * mList.
     */
    private class GetPurPurchasesListener extends DefaultHttpCallback {

        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String string) {
            dismissLoadDialog();
            ReturnValue results = GsonUtil.getPerson(string, ReturnValue.class);
            // Rows come from the "dt" table of the parsed response.
            List<YCPlatenDataInfoModle> models = results.getPersons("dt", YCPlatenDataInfoModle.class);
            // Runs before the list is updated so the indicators stop whether or not rows came
            // back.
            onLoad();
            // Example: page 1 returning 10 rows replaces mList with those 10; page 2 returning 4
            // more appends them, giving 14.
            if (models != null && models.size() > 0) {
                if (page == 1) {
                    mList.clear();
                }
                mList.addAll(models);
                ycPlatenDataInfoAdapter.notifyDataSetChanged();
            } else {
                // An empty first page clears the list so stale rows are not shown; an empty later
                // page leaves the list and page as they are.
                if (page == 1) {
                    mList.clear();
                    ycPlatenDataInfoAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onResponseFailed(String msg) {
            dismissLoadDialog();
            // The failure body is parsed for a Message to show; if parsing gives null, the generic
            // server error string is shown instead.
            ReturnValue value = GsonUtil.getPerson(msg, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(YCPlatenDataInfoActivity.this, value.Message);
            } else {
                ToastUtil.showToast(YCPlatenDataInfoActivity.this, getString(R.string.server_error));
            }
            onLoad();
            // A failed first page empties the list, while a failed later page rolls page back by
            // one and keeps the rows already shown.
            if (page == 1) {
                mList.clear();
                ycPlatenDataInfoAdapter.notifyDataSetChanged();
            } else {
                page--;
            }
        }
    }

    @Override
    public void sucess(View v, String key, int top) {
        // top picks the action: 1 opens part images for key, 2 shows stock with v as the popup
        // anchor; other values do nothing.
        if (top == 1) {
            productsActionGetYcProdInfo(key);
        } else if (top == 2) {
            productsActionGetYcProdStkInfo(v, key);
        }
    }

    /***
     * 查找配件库存
     */
    SelectPicPopupWindow menuWindow;

    /**
     * Looks up a part by drawing number (key) at the ERP address from Constant, not at the list
     * endpoint.
     */
    protected void productsActionGetYcProdStkInfo(View v, String key) {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.GetYcProdStkInfo", mUser.rentid);
        paramats.setParameter("drawingno", key);
        new ApiCaller2(new GroductsActionGetYcProdStkInfo(this, v)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Keeps the tapped view so the popup can be anchored to it once the response arrives.
     */
    private class GroductsActionGetYcProdStkInfo extends DefaultHttpCallback {

        View v;

        public GroductsActionGetYcProdStkInfo(Context context, View v) {
            super(context);
            this.v = v;
        }

        @Override
        public void onResponseSuccess(String string) {
            dismissLoadDialog();
            ReturnValue results = GsonUtil.getPerson(string, ReturnValue.class);
            // The response carries two tables, product rows in "dtProd" and stock rows in "dtStk",
            // both read as YC_yPModle.
            List<YC_yPModle> models = results.getPersons("dtProd", YC_yPModle.class);
            //库存信息
            List<YC_yPModle> models2 = results.getPersons("dtStk", YC_yPModle.class);

            // The popup is shown if either table has rows; when both are empty or missing nothing
            // is shown and no message appears.
            if ((models != null && models.size() != 0) || (models2 != null && models2.size() != 0)) {

                //实例化SelectPicPopupWindow
                menuWindow = null;
                if (menuWindow == null) {
                    // A new popup is built for each response, holding the rows just received.
                    menuWindow = new SelectPicPopupWindow(YCPlatenDataInfoActivity.this, models, models2);
                }
                // 显示窗口
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        @Override
        public void onResponseFailed(String msg) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(msg, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(YCPlatenDataInfoActivity.this, value.Message);
            } else {
                ToastUtil.showToast(YCPlatenDataInfoActivity.this, getString(R.string.server_error));
            }
        }
    }

    /***
     * 查看配件图片
     */
    protected void productsActionGetYcProdInfo(String key) {
        // Looks up the part by drawing number and opens its images when a valid id comes back.
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.GetYcProdInfo", mUser.rentid);
        paramats.setParameter("drawingno", key);
        new ApiCaller2(new ProductsActionGetYcProdInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class ProductsActionGetYcProdInfo extends DefaultHttpCallback {

        public ProductsActionGetYcProdInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String string) {
            dismissLoadDialog();
            ReturnValue results = GsonUtil.getPerson(string, ReturnValue.class);
            // Only the first row of "dtProd" is used.
            List<Map<String, Object>> dtProd = results.getDataTableFieldValue("dtProd");
            if (dtProd == null || dtProd.size() == 0) {
                ToastUtil.showToast(YCPlatenDataInfoActivity.this, "查不到配件信息");
            } else {
                if (dtProd.get(0).get("id") != null) {
                    String peiId = dtProd.get(0).get("id").toString();
                    String rentid = dtProd.get(0).get("rentid").toString();
                    String chainid = dtProd.get(0).get("chainid").toString();
                    // An empty id or "0" is treated the same as no row: a not-found message and no
                    // navigation.
                    if (StringUtil.isEmpty(peiId) || StringUtil.isSame(peiId, "0")) {
                        ToastUtil.showToast(YCPlatenDataInfoActivity.this, "查不到配件信息");
                        return;
                    }
                    // Passes the part id, rentid and chainid from the first row to the image
                    // screen, together with fixed extras.
                    Intent intent = new Intent(YCPlatenDataInfoActivity.this, ImageDisposeActivity.class);
                    intent.putExtra("selectPosition", "0");
                    intent.putExtra("peiId", peiId);
                    intent.putExtra("rentid", rentid);
                    intent.putExtra("chainid", chainid);
                    intent.putExtra("pagXianShi", "2");
                    intent.putExtra("isYCPlatenDataInfo", true);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(YCPlatenDataInfoActivity.this, "查不到配件信息");
                }
            }
        }

        @Override
        public void onResponseFailed(String msg) {
            // Failure only reports the message; the list and page are not touched.
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(msg, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(YCPlatenDataInfoActivity.this, value.Message);
            } else {
                ToastUtil.showToast(YCPlatenDataInfoActivity.this, getString(R.string.server_error));
            }
        }
    }
}
