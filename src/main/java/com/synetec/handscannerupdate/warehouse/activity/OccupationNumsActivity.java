/*
 * Shows a paged, pull-to-refresh list of stock usage details for one product in one warehouse,
 * with prodid and whid taken from the launching intent. onRefresh and onLoadMore only set page and
 * then call the single request method, which asks for ten rows per page. The inner callback reads
 * page again to decide whether to replace or append results, so page is the state both paths
 * share. initView starts the first load once the adapter is attached.
 */
package com.synetec.handscannerupdate.warehouse.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.warehouse.adapt.OccupationNumsAdapter;
import com.synetec.handscannerupdate.warehouse.model.OccupationNumsModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class OccupationNumsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    XListView xLv;
    OccupationNumsAdapter occupationNumsAdapter;
    public String prodid;
    public String whid;
    /**
     * 1-based page index. It is reset to 1 on refresh, raised by load-more, and lowered again when
     * a load-more request fails.
     */
    int page = 1;
    /**
     * Held by the adapter. The callback clears and appends into this same list object.
     */
    List<Object> mList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occupation_nums);
        prodid = getIntent().getStringExtra("prodid");
        whid = getIntent().getStringExtra("whid");
        initView();
    }

    public void initView() {

        ((TextView)findViewById(R.id.title)).setText("浏览占用数");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        xLv = (XListView)findViewById(R.id.xLv);
        // Enables both pull-down refresh and pull-up load-more, and routes both to this activity
        // as the listener.
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        occupationNumsAdapter = new OccupationNumsAdapter(this, mList);
        xLv.setAdapter(occupationNumsAdapter);

        findViewById(R.id.rl_back).setOnClickListener(this);
        // Loads page 1 through the same path as a pull-down refresh, after the adapter is in
        // place.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //刷新结束
    private void onLoad() {
        // Ends only the pull-down animation. Each response branch stops load-more itself.
        xLv.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getStockCheckActionGetStkUseQtyDetails();
    }

    @Override
    public void onLoadMore() {
        // Advances before requesting, for example from page 2 to 3. If that request fails, the
        // failure callback steps it back to 2.
        page++;
        getStockCheckActionGetStkUseQtyDetails();
    }

    //浏览占用数
    protected void getStockCheckActionGetStkUseQtyDetails() {
        // The load dialog shown here is dismissed at the start of both response callbacks.
        showLoadDialog();
        // Names the server action and the current user's rentid, then adds the product and
        // warehouse filters.
        Paramats paramats = new Paramats("StockCheckAction.GetStkUseQtyDetails", mUser.rentid);
        paramats.setParameter("prodid", prodid);
        paramats.setParameter("whid", whid);
        Pager page2 = new Pager();
        page2.PageIndex = page;
        // Fixed page size of 10 rows per request, paired with the current page index.
        page2.PageSize = 10;
        paramats.Pager = page2;
        // The callback is an inner class, so it can read page and update mList and xLv of this
        // activity.
        ApiCaller2 apiCaller = new ApiCaller2(new GetStockCheckActionGetStkUseQtyDetails(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetStockCheckActionGetStkUseQtyDetails extends DefaultHttpCallback {

        public GetStockCheckActionGetStkUseQtyDetails(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Rows are read from the table entry of the parsed response.
            List<OccupationNumsModle> dataapList = returnValue.getPersons("table", OccupationNumsModle.class);
            onLoad();
            if (dataapList != null && dataapList.size() > 0) {
                // Only a first-page response replaces the list. Later pages are appended after the
                // rows already shown.
                if (page == 1) {
                    mList.clear();
                }
                // Passes the number of rows received to the list view, for example 10 for a full
                // page or fewer for a short last page.
                xLv.setResult(dataapList.size());
                xLv.stopLoadMore();
                mList.addAll(dataapList);
                occupationNumsAdapter.notifyDataSetChanged();

            } else {
                // With no rows on page 1, the list is emptied and setResult gets -1. With no rows
                // on a later page, the existing rows stay and setResult gets -2.
                if (page == 1) {
                    mList.clear();
                    occupationNumsAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                } else {
                    xLv.setResult(-2);
                    xLv.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Shows the server's Message when the failure body parses. Otherwise it shows the
            // generic server_error string.
            if (returnValue != null) {
                ToastUtil.showToast(OccupationNumsActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(OccupationNumsActivity.this, getString(R.string.server_error));
            }
            onLoad();
            // A failed first page empties the list. A failed later page undoes the increment from
            // onLoadMore, so the next load-more asks for the same page again.
            if(page == 1){
                mList.clear();
                occupationNumsAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            } else {
                page--;
            }
            xLv.stopLoadMore();
        }
    }


}
