/*
 * Shows a paged list fetched from the server method ReportAction.GetEbsProdReplaceReportData, ten
 * rows per request, filtered by a start and end drawing number. The refresh and load-more gestures
 * set page and call the request method. Its inner callback clears or appends mList, which backs
 * the adapter, and rolls page back when a later page fails. The search dialog stores the two
 * drawing numbers in fields and restarts from page 1, and tapping an item's more-info control
 * opens a bubble with that row's description.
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
import com.synetec.handscannerupdate.statistics.yc.adapter.TechnologyRVAdapter;
import com.synetec.handscannerupdate.statistics.yc.modle.TechnologyModle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.ArrayList;
import java.util.List;

public class TechnologyActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, TechnologyRVAdapter.TechnologyOnclick, OnRefreshLoadMoreListener {
    /**
     * Page index sent as Pager.PageIndex; it is 1-based, reset to 1 by onRefresh, raised by
     * onLoadMore and lowered again when a later page fails.
     */
    public int page = 1;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    TechnologyRVAdapter technologyAdapter;
    /**
     * Rows shown by the adapter, which is built on this list; a page-1 reply replaces its contents
     * and later pages append to it.
     */
    List<Object> mList = new ArrayList<>();

    /**
     * Drawing-number range sent with every request; empty until the search dialog's query button
     * sets it, and kept for later refreshes and load-mores.
     */
    String startDrawingNo = "";
    String endDrawingNo = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technology);
        // Binding must come before initRV, which uses the bound rv and refresh layout; initRV must
        // come before initView, whose first request's callback updates the adapter.
        ButterKnife.bind(this);
        initRV();
        initView();
    }

    public void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("技术应用报表");
        findViewById(R.id.rl_search).setOnClickListener(this);
        // Loads page 1 directly, without the pull gesture, so the list fills as soon as the screen
        // opens.
        onRefresh(superSwipeRefreshLayout);
    }

    public void initRV() {
        technologyAdapter = new TechnologyRVAdapter(this, mList);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(technologyAdapter);
        //添加活动刷新监听器
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Routes the adapter's more-info taps to moreInfo below.
        technologyAdapter.setTechnologyOnclick(this);
        ComMethodHelper.setRvLayoutManager(this, rv);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(TechnologyActivity.this, DividerItemDecoration.VERTICAL);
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
        // Runs after the switch, so every click is reported to analytics, including the back click
        // that finishes the activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getReportActionGetEbsProdReplaceReportData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: after two loaded pages, page is 2 and this asks for page 3 at ten rows per
        // page.
        page++;
        getReportActionGetEbsProdReplaceReportData();
    }

    /**
     * 结束刷新和加载更多
     **/
    private void onLoad() {
        // Called on both success and failure, so the indicator stops whichever of the two gestures
        // started the request.
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }

    /**
     * 更换主数据报表
     */
    public void getReportActionGetEbsProdReplaceReportData() {
        showLoadDialog();
        Paramats paramats = new Paramats("ReportAction.GetEbsProdReplaceReportData", mUser.rentid);
        paramats.setParameter("Start_DrawingNo", startDrawingNo);
        paramats.setParameter("End_DrawingNo", endDrawingNo);
        // orderBy is always sent empty; only the two drawing numbers and the pager vary between
        // requests.
        paramats.setParameter("orderBy", "");
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        // The reply is delivered to the inner callback class below, created with this activity as
        // its context.
        new ApiCaller2(new GetReportActionGetEbsProdReplaceReportData(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * Handles the report reply; both paths dismiss the loading dialog opened by the request method
     * and end the refresh indicators.
     */
    private class GetReportActionGetEbsProdReplaceReportData extends DefaultHttpCallback {

        public GetReportActionGetEbsProdReplaceReportData(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            // Rows are read from the dt entry of the parsed ReturnValue.
            List<TechnologyModle> arrayList = GsonUtil.getPerson(json, ReturnValue.class).getPersons("dt", TechnologyModle.class);
            onLoad();
            // An empty or missing list on page 1 clears the screen; on a later page the shown rows
            // stay as they are and page keeps its raised value.
            if (arrayList != null && arrayList.size() > 0) {
                if (page == 1) {
                    mList.clear();
                }
                mList.addAll(arrayList);
                technologyAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    mList.clear();
                    technologyAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            // If the body cannot be parsed into a ReturnValue, the generic server_error string is
            // shown instead of the server's message.
            ReturnValue result = GsonUtil.getPerson(json, ReturnValue.class);
            if (result != null) {
                ToastUtil.showToast(TechnologyActivity.this, result.Message);
            } else {
                ToastUtil.showToast(TechnologyActivity.this, getString(R.string.server_error));
            }
            onLoad();
            // A failed first page empties the list; a failed later page undoes onLoadMore's
            // increment, so a failure at page 3 sets page back to 2 and the next load-more asks
            // for 3 again.
            if (page == 1) {
                mList.clear();
                technologyAdapter.notifyDataSetChanged();
            } else {
                page--;
            }
        }

    }

    /**
     * 显示搜索dialog
     */
    public void showSearchDialog() {
        Dialog dialog = new Dialog(TechnologyActivity.this, R.style.Theme_Transparent);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_search_yc_two, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        // Skips show when the activity is closing, so no dialog window is added to an activity
        // that is being finished.
        if (!dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
        // A new dialog and click listener are built each time the search icon is tapped.
        lisnerItemSearch(inflate, dialog);

        //获取当前Activity所在的窗体
        Display d = this.getWindowManager().getDefaultDisplay();
        //获取对话框当前的参值
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The cast truncates: a 1080-pixel-wide display gives 972, and 1081 also gives 972 (972.9
        // cut down).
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

        // The search layout gets its labels and hints here; the first field feeds Start_DrawingNo
        // and the second End_DrawingNo.
        tv_drawnoType.setText("起始物料图号");
        tv_allDrawnoType.setText("终止物料图号");
        et_drawnoType.setHint("请输入起始物料图号");
        et_allDrawnoType.setHint("请输入终止物料图号");
        tv_sure.setText("查询");
        //查询
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read at tap time; a blank field sends an empty string, and the values
                // stay in the fields until the next search.
                startDrawingNo = et_drawnoType.getText().toString();
                endDrawingNo = et_allDrawnoType.getText().toString();
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                // Restarts from page 1 so the filtered result replaces the old rows instead of
                // being appended.
                onRefresh(superSwipeRefreshLayout);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void moreInfo(View view, TechnologyModle technologyModle) {
        // Called by the adapter with the tapped view and its row; shows the row's description in a
        // bubble anchored to that view with a vertical offset of 8.
        View contentView = LayoutInflater.from(TechnologyActivity.this).inflate(R.layout.dialog_text, null);
        TextView tv_remark = contentView.findViewById(com.mj_library.R.id.tv_remark);
        tv_remark.setText(technologyModle.description);
        final BubbleDialog bubbleDialog = new BubbleDialog(TechnologyActivity.this)
                .addContentView(contentView)
                .setClickedView(view)
                .setOffsetY(8)
                .calBar(true);
        bubbleDialog.show();
    }
}
