/*
 * Runs a paged search of assembly BOM data and shows the results in a pull-to-refresh, load-more
 * list. onCreate binds the views, initRV wires the adapter, refresh listener and divider, and
 * initView then triggers the first load. Refresh resets page to 1, load-more increments it, and
 * both send the same server request with the drawingNo and bomItem filters and a page size of 10.
 * The inner callback replaces the list for page 1, appends for later pages and rolls page back
 * when a later page fails. The search dialog sets the two filters and restarts from page 1.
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
import com.synetec.handscannerupdate.statistics.yc.adapter.AssemblyRVAdapter;
import com.synetec.handscannerupdate.statistics.yc.modle.AssemblyModle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class AssemblyActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, OnRefreshLoadMoreListener {

    AssemblyRVAdapter assemblyAdapter;

    /**
     * Page index of the request in flight or last loaded, counting from 1; only onRefresh,
     * onLoadMore and the failure rollback change it.
     */
    public int page = 1;

    /**
     * Search filters, written only by the dialog's confirm button, so the first load sends them
     * while they are still null.
     */
    String drawingNo;
    String bomItem;

    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Backing list given to the adapter; only the response callbacks clear or extend it, each
     * followed by notifyDataSetChanged.
     */
    List<Object> mList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assembly);

        ButterKnife.bind(this);

        // Must run before initView, because initView starts a load whose callback uses
        // assemblyAdapter and the refresh layout's listener.
        initRV();

        initView();
    }
    public void initView() {


        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("组装件查询");

        findViewById(R.id.rl_search).setOnClickListener(this);

        // The first load reuses the pull-to-refresh path, so it starts at page 1 with the current
        // filters.
        onRefresh(superSwipeRefreshLayout);

    }


    public void initRV() {


        assemblyAdapter = new AssemblyRVAdapter(this, mList);

        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(assemblyAdapter);

        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);

        ComMethodHelper.setRvLayoutManager(this, rv);//设置垂直/水平方向布局

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        rv.addItemDecoration(divider);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:
                showSearchDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, which makes the success callback replace the list
        // instead of appending to it.
        page = 1;
        getReportActionGetEbsBomReportData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request. For example, after a refresh and two load-mores page is
        // 3. If that load fails, the failure handler drops it back to 2.
        page += 1;
        getReportActionGetEbsBomReportData();
    }

    /**
     * Ends both the refresh and the load-more indicators; both response callbacks call it before
     * they touch the list.
     */
    private void onLoad() {
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);

    }


    public void getReportActionGetEbsBomReportData() {
        showLoadDialog();

        // Names the server action and scopes it to the logged-in user's rentid.
        Paramats params = new Paramats("ReportAction.GetEbsBomReportData", mUser.rentid);
        params.setParameter("drawingNo", drawingNo);
        params.setParameter("bomItem", bomItem);

        params.setParameter("orderBy", "");//orderBy

        Pager pager = new Pager();
        pager.PageIndex = page;
        // Fixed page size of 10, so page 3 asks for the third block of ten rows, counting pages
        // from 1 as this class does.
        pager.PageSize = 10;
        params.Pager = pager;
        new ApiCaller2(new GetReportActionGetEbsBomReportData(AssemblyActivity.this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", params, AssemblyActivity.this, false);
    }

    private class GetReportActionGetEbsBomReportData extends DefaultHttpCallback {

        public GetReportActionGetEbsBomReportData(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue rt = GsonUtil.getPerson(result, ReturnValue.class);

            // Result rows are read from the "dt" field of the parsed response.
            List<AssemblyModle> tempList = rt.getPersons("dt", AssemblyModle.class);

            onLoad();//全部加载完毕
            // Non-empty result: page 1 replaces the list and later pages append. Empty result:
            // page 1 clears old rows, for example after a new search. An empty later page leaves
            // the list and page unchanged, so the next load-more asks for page + 1.
            if (tempList != null && tempList.size() > 0) {

                if (page == 1) {
                    mList.clear();
                }

                mList.addAll(tempList);
                assemblyAdapter.notifyDataSetChanged();
            } else {//没有数据
                if (page == 1) {
                    mList.clear();
                    assemblyAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue rt = GsonUtil.getPerson(result, ReturnValue.class);
            // A null rt means the body could not be parsed, and the generic server error string is
            // shown instead of the server's message.
            if (rt != null) {
                ToastUtil.showToast(AssemblyActivity.this, rt.Message);
            } else {
                ToastUtil.showToast(AssemblyActivity.this, getString(R.string.server_error));
            }
            onLoad();//全部加载完毕
            // A failed first page empties the list. A failed later page undoes the increment so
            // the next load-more asks for the same page again; for example, a failed page 3 sets
            // page to 2, and the next pull-up requests 3.
            if (page == 1) {
                mList.clear();
                assemblyAdapter.notifyDataSetChanged();
            } else {
                page--;
            }
        }
    }

    /**
     * Builds a new search dialog on each call. It shows the dialog only while the activity is not
     * finishing, wires its controls, then widens it to a share of the screen.
     */
    public void showSearchDialog(){

        final Dialog mfuzzyQueryDialog = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_search_yc_two, null);
        mfuzzyQueryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mfuzzyQueryDialog.setContentView(view);
        if ((!mfuzzyQueryDialog.isShowing()) && (!isFinishing())) {
            mfuzzyQueryDialog.show();
        }
        lisnerItemSearch(view, mfuzzyQueryDialog);
        //获取屏幕大小
        Display display = this.getWindowManager().getDefaultDisplay();
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = mfuzzyQueryDialog.getWindow().getAttributes();
        // Width is 90% of the display width, truncated to int; for example, a 1080-pixel display
        // gives a 972-pixel dialog.
        p.width = (int) (display.getWidth() * 0.9);    //宽度为屏幕的90%
        mfuzzyQueryDialog.getWindow().setAttributes(p);
    }
    /**
     * Labels the dialog's two input rows as drawing number and BOM component, and makes its
     * confirm button run the search.
     */
    public void lisnerItemSearch(View view, final Dialog mfuzzyQueryDialog) {

        TextView tv_drawnoType = view.findViewById(R.id.tv_drawnoType);
        TextView et_drawnoType = view.findViewById(R.id.et_drawnoType);
        TextView tv_allDrawnoType = view.findViewById(R.id.tv_allDrawnoType);
        TextView et_allDrawnoType = view.findViewById(R.id.et_allDrawnoType);
        TextView tv_sure= (TextView) view.findViewById(R.id.tv_sure);


        tv_drawnoType.setText("物料图号");
        tv_allDrawnoType.setText("BOM组件");
        et_drawnoType.setHint("请输入物料图号");
        et_allDrawnoType.setHint("请输入BOM组件");


        tv_sure.setText("查询");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both filters are overwritten at confirm time, so a blank field replaces an
                // earlier filter with an empty string.
                drawingNo = et_drawnoType.getText().toString();
                bomItem = et_allDrawnoType.getText().toString();

                if (mfuzzyQueryDialog != null && mfuzzyQueryDialog.isShowing() && !isFinishing()) {
                    mfuzzyQueryDialog.dismiss();
                }

                // Restarts at page 1 after closing the dialog, so the new filters replace the old
                // results instead of being appended.
                onRefresh(superSwipeRefreshLayout);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

}
