/*
 * Shows a paged list fetched from the server method ReportAction.GetEbsProdRelationReportData, ten
 * rows per request, filtered by DrawingNo and Fit_DrawingNo. The refresh and load-more gestures
 * set page and call the request method. Its inner callback clears or appends mList, which backs
 * TwoAccessoriesRVAdapter, and rolls page back when a later page fails. The search dialog copies
 * its two fields into the filters and restarts at page 1, and initRV must run before initView
 * because initView sends the first request.
 */
package com.synetec.handscannerupdate.statistics.yc.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.yc.TwoAccessoriesRVAdapter;
import com.synetec.handscannerupdate.statistics.yc.modle.TwoAccessoriesModle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class TwoAccessoriesActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, OnRefreshLoadMoreListener {
    /**
     * 1-based page index sent as Pager.PageIndex; onRefresh resets it to 1, onLoadMore raises it
     * and a failed later page lowers it again.
     */
    public int page = 1;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    TwoAccessoriesRVAdapter twoAccessoriesAdapter;
    /**
     * Backing list handed to the adapter; a page-1 reply replaces its contents and later pages
     * append.
     */
    List<Object> mList = new ArrayList<>();
    /**
     * Filters sent with every request; they stay null until the first search, so the opening load
     * sends them unset.
     */
    String DrawingNo;
    String Fit_DrawingNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_accessories);
        // Views must be bound before initRV touches rv and the refresh layout, and the adapter
        // must exist before initView triggers the first reply.
        ButterKnife.bind(this);
        initRV();
        initView();
    }

    public void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("二次配件套");
        findViewById(R.id.rl_search).setOnClickListener(this);
        // Fetches page 1 at once, without waiting for a pull gesture.
        onRefresh(superSwipeRefreshLayout);
    }

    public void initRV() {
        twoAccessoriesAdapter = new TwoAccessoriesRVAdapter(this, mList);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(twoAccessoriesAdapter);
        //添加活动刷新监听器
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        ComMethodHelper.setRvLayoutManager(this, rv);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(TwoAccessoriesActivity.this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        rv.addItemDecoration(itemDecoration);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back://关闭
                finish();
                break;
            case R.id.rl_search:
                showSearchDialog();
                break;
        }
        // Reported to analytics for every click, after the switch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with page at 1 after the first load, this requests page 2.
        page++;
        getReportActionGetEbsProdRelationReportData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getReportActionGetEbsProdRelationReportData();
    }

    /**
     * 结束刷新和加载更多
     **/
    private void onLoad() {
        // Called from both callback paths, so the indicator stops for either gesture.
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }

    /**
     * 二次配件套报表
     */
    public void getReportActionGetEbsProdRelationReportData() {
        showLoadDialog();
        Paramats paramats = new Paramats("ReportAction.GetEbsProdRelationReportData", mUser.rentid);
        paramats.setParameter("DrawingNo", DrawingNo);
        paramats.setParameter("Fit_DrawingNo", Fit_DrawingNo);
        // orderBy is always empty; only the two filters and the pager change between requests.
        paramats.setParameter("orderBy", "");
        Pager pager = new Pager();
        pager.PageIndex = page;
        // Ten rows per page, so each load-more asks for the next block of ten.
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetReportActionGetEbsProdRelationReportData(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * Reply handler; both paths close the loading dialog shown by the request method and end the
     * indicators.
     */
    private class GetReportActionGetEbsProdRelationReportData extends DefaultHttpCallback {

        public GetReportActionGetEbsProdRelationReportData(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            // Rows come from the dt entry of the parsed ReturnValue.
            List<TwoAccessoriesModle> arrayList = GsonUtil.getPerson(json, ReturnValue.class).getPersons("dt", TwoAccessoriesModle.class);
            onLoad();
            // An empty reply clears the list only on page 1; on later pages the rows stay and page
            // is not lowered.
            if (arrayList != null && arrayList.size() > 0) {
                if (page == 1) {
                    mList.clear();
                }
                mList.addAll(arrayList);
                twoAccessoriesAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    mList.clear();
                    twoAccessoriesAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            // When the body does not parse, the generic server_error text replaces the server's
            // own message.
            ReturnValue result = GsonUtil.getPerson(json, ReturnValue.class);
            if (result != null) {
                ToastUtil.showToast(TwoAccessoriesActivity.this, result.Message);
            } else {
                ToastUtil.showToast(TwoAccessoriesActivity.this, getString(R.string.server_error));
            }
            onLoad();
            // Page 1 failing empties the list; a later failure undoes the increment, so a failed
            // page 2 leaves page at 1 and the next load-more retries page 2.
            if (page == 1) {
                mList.clear();
                twoAccessoriesAdapter.notifyDataSetChanged();
            } else {
                page--;
            }
        }

    }

    /**
     * 显示搜索dialog
     */
    public void showSearchDialog() {
        Dialog dialog = new Dialog(TwoAccessoriesActivity.this, R.style.Theme_Transparent);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_search_yc_two, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        // Not shown for an activity that is finishing.
        if (!dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
        // Each tap on the search icon builds a fresh dialog and listener.
        lisnerItemSearch(inflate, dialog);

        //获取当前Activity所在的窗体
        Display d = this.getWindowManager().getDefaultDisplay();
        //获取对话框当前的参值
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Truncated by the cast: a 720-pixel-wide display gives 648 and a 721-pixel one gives 648
        // as well (648.9 cut down).
        p.width = (int) (d.getWidth() * 0.9);    //宽度为屏幕宽度的百分之90
        dialog.getWindow().setAttributes(p);
    }

    /***
     * 监听搜索对话框的查询按钮
     */
    public void lisnerItemSearch(View view, Dialog dialog) {
        TextView tv_drawnoType;
        TextView et_drawnoType;
        TextView tv_allDrawnoType;
        TextView et_allDrawnoType;
        TextView tv_sure;

        tv_drawnoType = view.findViewById(R.id.tv_drawnoType);
        et_drawnoType = view.findViewById(R.id.et_drawnoType);
        tv_allDrawnoType = view.findViewById(R.id.tv_allDrawnoType);
        et_allDrawnoType = view.findViewById(R.id.et_allDrawnoType);
        tv_sure = view.findViewById(com.mj_library.R.id.tv_sure);


        // Only the button text is set; the labels and hints keep what the dialog_search_yc_two
        // layout defines.
        tv_sure.setText("查询");
        //查询
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the button is tapped; a blank field gives an empty string, which
                // replaces the initial null from then on.
                DrawingNo = et_drawnoType.getText().toString();
                Fit_DrawingNo = et_allDrawnoType.getText().toString();
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                // Going back to page 1 makes the filtered rows replace the old list instead of
                // being appended.
                onRefresh(superSwipeRefreshLayout);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
