/*
 * Shows the gift lines of one sales order, identified by the "outid" intent extra, in a paged list
 * driven by a smart refresh layout. Each refresh or load-more sends
 * SalesOrderAction.SaleOrderGiftList with the current page and a page size of 10. The inner
 * GetZiYouPeis callback merges the rows into mList and updates the adapter. The `page` field ties
 * these steps together: refresh resets it, load-more advances it, and a failure on a later page
 * winds it back. When the adapter reports a gift change through sucessGiftInto, the list reloads
 * from page 1.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mj_library.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundCallback;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.mark_up.adapter.MarketCatFoundGiftAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.MarketCatFoundGiftBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MarketCatFoundGiftActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener, MarketCatFoundCallback.IEditOrDellGiftCallback {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(com.synetec.handscanner.R.id.rv)
    RecyclerView rv;
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    MarketCatFoundGiftAdapter marketCatFoundGiftAdapter;
    /**
     * Read from the intent in onCreate before initRv, because the adapter is built with it.
     */
    String outid;
    int page = 1;
    List<MarketCatFoundGiftBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_market_cat_found_gift);
        ButterKnife.bind(this);
        outid = getIntent().getStringExtra("outid");
        tvTitle.setText("查看赠品");
        rlBack.setOnClickListener(this);
        initRv();
        onRefresh(superSwipeRefreshLayout);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isStatusBarFontDark, boolean statusBarColorEnabled, View statusBarColorView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    /**
     * The refresh/load-more listener is attached before autoRefresh so the automatic refresh
     * reaches onRefresh.
     */
    public void initRv() {
        marketCatFoundGiftAdapter = new MarketCatFoundGiftAdapter(MarketCatFoundGiftActivity.this, outid, mList, this);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(marketCatFoundGiftAdapter);

        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        superSwipeRefreshLayout.autoRefresh();

        ComMethodHelper.setRvLayoutManager(this, rv);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.rv_list_divider_f5f6f8_h8));
        rv.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Every response path calls this, so the layout is finished after each request whatever its
     * outcome.
     */
    private void onLoad() {
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        getZiYouPeis();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getZiYouPeis();
    }

    /**
     * Shows the loading dialog and sends the gift list request for the current `page`, 10 rows per
     * page. The tenant id comes from mUser, and GetZiYouPeis handles the reply.
     */
    public void getZiYouPeis() {
        showLoadDialog();
        Paramats paramats = new Paramats("SalesOrderAction.SaleOrderGiftList", mUser.rentid);
        paramats.setParameter("outid",outid);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetZiYouPeis(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    private class GetZiYouPeis extends DefaultHttpCallback {

        public GetZiYouPeis(Context mContext1) {
            super(mContext1);
        }

        /**
         * Reads the rows from the reply's "dt" table. Non-empty rows are appended, after first
         * clearing the list when this is page 1. An empty page 1 clears the list. An empty later
         * page leaves both the list and `page` unchanged.
         */
        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            List<MarketCatFoundGiftBean> mLists = returnValue.getPersons("dt", MarketCatFoundGiftBean.class);
            onLoad();
            if (mLists != null && mLists.size() > 0) {
                if (page == 1) {
                    mList.clear();
                }
                onLoad();
                mList.addAll(mLists);
                marketCatFoundGiftAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    mList.clear();
                    marketCatFoundGiftAdapter.notifyDataSetChanged();
                    onLoad();
                }
            }
        }

        /**
         * The list is cleared on page 1 only when error data arrived. A later page is stepped
         * back, for example from 3 to 2, so the next load-more repeats the failed request. The
         * toast shows the server's message when the error parses, and the generic server error
         * string otherwise.
         */
        @Override
        public void onResponseFailed(String errorData) {
            ReturnValue returnVal = null;
            onLoad();
            if (errorData != null) {
                returnVal = GsonUtil.getPerson(errorData, ReturnValue.class);
                if (page == 1) {
                    mList.clear();
                    marketCatFoundGiftAdapter.notifyDataSetChanged();
                }
            }
            if (page > 1) {
                page--;
            }
            if (returnVal != null) {
                ToastUtil.showToast(returnVal.Message);
            } else {
                ToastUtil.showToast(getString(com.synetec.handscanner.R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * Called by the adapter after a gift changes, and reloads from page 1 so the list matches the
     * server.
     */
    @Override
    public void sucessGiftInto() {
        onRefresh(superSwipeRefreshLayout);
    }
}
