/*
 * Shows a paged dealer stock report in a pull-to-refresh list and groups rows that share drawing
 * number, product type, product name and service price. onRefresh and the adapter's load-more
 * callback both set the shared page counter and then call loadData. loadData asks the ERP server
 * for 100 rows of that page. GetLogListListener then replaces or appends the adapter data and
 * tells the load-more module whether more pages remain. On a failure the counter is stepped back,
 * so the next attempt repeats the same page.
 */
package com.synetec.handscannerupdate.statistics.yc.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mj_library.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.yc.adapter.DealerInventoryInfoToAdapter;
import com.synetec.handscannerupdate.statistics.yc.modle.DealerInventoryInfoBean;
import com.synetec.handscannerupdate.statistics.yc.modle.DealerInventoryParamtBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class DealerInventoryInfoActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(butterknife.R.id.title)
    TextView tvTitle;
    @BindView(com.synetec.handscanner.R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(com.synetec.handscanner.R.id.rv)
    RecyclerView rv;
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 1-based page sent to the server; onRefresh resets it, onLoadMore raises it, and failed loads
     * lower it again when it is above 1.
     */
    private int page = 1;

    DealerInventoryParamtBean dealerInventoryParamtBean;

    DealerInventoryInfoToAdapter dealerInventoryInfoAdapter;
    /**
     * Given to the adapter at construction; responses change the shown data through the adapter's
     * setList and addData.
     */
    List<DealerInventoryInfoBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_dealer_inventory_info);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        dealerInventoryParamtBean = (DealerInventoryParamtBean) getIntent().getSerializableExtra("dealerInventoryParamtBean");

        tvTitle.setText("");
        rlSearch.setVisibility(View.GONE);
        rlBack.setOnClickListener(this);


        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        ComMethodHelper.setRvLayoutManager(mActivity, rv);
        ComMethodHelper.swpOrrvSlideConflict(rv, swipeRefreshLayout);
        dealerInventoryInfoAdapter = new DealerInventoryInfoToAdapter(mActivity, mList);
        rv.setAdapter(dealerInventoryInfoAdapter);


        //加载更多
        dealerInventoryInfoAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getDrawable(com.synetec.handscanner.R.drawable.rv_list_divider_h10));
        rv.addItemDecoration(dividerItemDecoration);

        // Starts the first load as page 1 only after the adapter and listeners are in place, so
        // the response has an adapter to fill.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
        // Also reached after finish, so the back click is still reported to analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the list instead of appending to it.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; a failed response lowers it again, so a retry asks for the
        // same page.
        page++;
        loadData();
    }

    private void loadData() {
        showLoadDialog("正在玩命匹配设置数据...");

        Paramats paramats = new Paramats("ReportAction.GetYcFranchiserStockReport", mUser.rentid);

        Pager pager = new Pager();
        pager.PageIndex = page;
        // Must match the 100 in onResponseSuccess, where a full page of 100 raw rows is what keeps
        // load-more enabled.
        pager.PageSize = 100;
        paramats.Pager = pager;
        new ApiCaller2(new GetLogListListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetLogListListener extends DefaultHttpCallback {

        public GetLogListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String str) {
            // Stops the spinner before parsing, so it ends even if the parsing below throws.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            try {
                ReturnValue returnValue = GsonUtil.getPerson(str, ReturnValue.class);
                // Raw rows come from the response's "table" array; newLis holds the same objects,
                // so anything added to its entries also shows in the rows of lis.
                List<DealerInventoryInfoBean> lis = returnValue.getPersons("table", DealerInventoryInfoBean.class);
                List<DealerInventoryInfoBean> newLis = new ArrayList<>();
                if (lis != null) {
                    newLis.addAll(lis);
                    ListUtils.removeDealerInventoryInfoBeanSame(newLis);

                    // For each entry left in newLis, appends every raw row whose drawingno,
                    // prodtype, prodname and serviceprice all match by StringUtil.isSame. Example:
                    // if lis holds rows a and b that agree on all four fields, any entry matching
                    // them gets both a and b in its lists.
                    for (int i = 0; i < newLis.size(); i++) {
                        for (int j = 0; j < lis.size(); j++) {
                            if (StringUtil.isSame(newLis.get(i).drawingno, lis.get(j).drawingno) &&
                                    StringUtil.isSame(newLis.get(i).prodtype, lis.get(j).prodtype) &&
                                    StringUtil.isSame(newLis.get(i).prodname, lis.get(j).prodname)
                                    && StringUtil.isSame(newLis.get(i).serviceprice, lis.get(j).serviceprice)) {
                                newLis.get(i).lists.add(lis.get(j));
                            }
                        }
                    }


                    // Page 1 comes from a refresh or the first load, so it replaces the data;
                    // later pages append.
                    if (page == 1) {
                        dealerInventoryInfoAdapter.setList(newLis);
                    } else {
                        dealerInventoryInfoAdapter.addData(newLis);
                    }

                    // Uses the raw row count rather than the grouped count, so grouping never ends
                    // paging early. Example: 100 rows that group into 40 entries still call
                    // loadMoreComplete and allow page 2, while 37 rows call loadMoreEnd.
                    if (lis.size() < 100) {
                        dealerInventoryInfoAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        dealerInventoryInfoAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    // A null table while rows are already shown marks the end of paging; with an
                    // empty list nothing is signalled.
                    if (dealerInventoryInfoAdapter.getData().size() > 0) {
                        dealerInventoryInfoAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }


                dismissLoadDialog();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogUtils.e(e.toString());
                dismissLoadDialog();
                // Undoes the increment from onLoadMore, so the failed page is requested again;
                // page 1 stays 1.
                if (page > 1) {
                    page--;
                }
                // Guarded by the existing data, so a failed first load with an empty list leaves
                // the load-more state untouched.
                if (dealerInventoryInfoAdapter.getData().size() > 0) {
                    dealerInventoryInfoAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        }

        @Override
        public void onResponseFailed(String err) {
            dismissLoadDialog();
            // Same rollback as the parse-error path, done before anything that could throw.
            if (page > 1) {
                page--;
            }
            try {
                // The error text is parsed as a ReturnValue to show its Message; a null result
                // shows the generic server-error string instead.
                ReturnValue returnValue = GsonUtil.getPerson(err, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(DealerInventoryInfoActivity.this, returnValue.Message);
                } else {
                    ToastUtil.showToast(DealerInventoryInfoActivity.this, getString(com.synetec.handscanner.R.string.server_error));
                }

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (dealerInventoryInfoAdapter.getData().size() > 0) {
                    dealerInventoryInfoAdapter.getLoadMoreModule().loadMoreFail();
                }
            } catch (Exception e) {
                // Exceptions here are only logged; the load dialog was already dismissed above.
                e.printStackTrace();
                MyLogUtils.e(e.toString());
            }
        }
    }
}
