/*
 * Shows a paged, pull-to-refresh list of batch stock-in orders, filtered by a status tab, the
 * search text and a date range, and puts per-status counts in the tab labels. Each filter change
 * (enter key, camera scan result, hardware or Bluetooth scanner barcode, tab click or date pick)
 * ends in onRefresh. onRefresh resets page to 1 and sends both the count request and the list
 * request through godownActivityModel. onLoadMore instead advances page and fetches only the list;
 * the list callbacks replace or append adapter rows and step page back on failure. The fields
 * begintime, endtime and state, and the search text, are read by the requests when they are sent,
 * so they must be set before onRefresh runs.
 */
package com.synetec.handscannerupdate.warehouse.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.adapt.BatchInWhidAdapter;
import com.synetec.handscannerupdate.warehouse.bean.BatchInWhidBean;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityCallback;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量入仓作业
 */
public class BatchInWhidActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.et_topSearch)
    EditText    etTopSearch;
    @BindView(R.id.img_topScan)
    ImageView   imgTopScan;
    @BindView(R.id.img_BLESet)
    ImageView   imgBLESet;
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(butterknife.R.id.title)
    TextView    title;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_time)
    TextView        tvTime;
    @BindView(R.id.tv_none)
    TextView        tvNone;
    @BindView(R.id.v_none)
    View            vNone;
    @BindView(R.id.tv_now)
    TextView        tvNow;
    @BindView(R.id.v_now)
    View            vNow;
    @BindView(R.id.tv_yet)
    TextView        tvYet;
    @BindView(R.id.v_yet)
    View            vYet;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout  swipeRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView    rv;

    /**
     * Root view inflated by hand rather than set by layout id, so that onResume can hand it to the
     * Bluetooth scanner helper.
     */
    View view;
    /**
     * 1-based page number sent with each list request; onRefresh resets it to 1, onLoadMore
     * increments it, and a failed later page decrements it again.
     */
    int page=1;

    /**
     * List given to the adapter when it is built; the page-1 failure path clears it directly and
     * then notifies the adapter.
     */
    List<BatchInWhidBean> mList = new ArrayList<>();

    /**
     * Date range bounds as strings, sent with both requests and passed to the adapter through
     * getTopParamt; they start as the last seven days, matching the 近七天 label set in onCreate.
     */
    public String   begintime,endtime;
    /**
     * Start and end millis of the last custom range picked in the date dialog, used to preselect
     * that range when the dialog opens again; both start at the activity's creation time.
     */
    private long mLastTime = System.currentTimeMillis();
    private long mLastFinishTime = System.currentTimeMillis();
    BatchInWhidAdapter batchInWhidAdapter;
    GodownActivityModel godownActivityModel;  //仓库model
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_batch_in_whid, null);
        setContentView(view);
        // Fills every @BindView field from the inflated root; each view field stays null until
        // this call, so no view is touched before it.
        ButterKnife.bind(this);
        godownActivityModel = new GodownActivityModel();
        title.setText("批量入仓作业");
        tvTime.setText("近七天");
        etTopSearch.setHint("单号,仓库，来源单号，来源单位");

        begintime= MyTimeUtils.getOld7Dates();
        endtime= MyTimeUtils.getTime1();

        rlSearch.setVisibility(View.GONE);
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        ComMethodHelper.setRvLayoutManager(mActivity, rv);
        ComMethodHelper.swpOrrvSlideConflict(rv, swipeRefreshLayout);

        // The adapter gets the current range right after it is built, and every later range change
        // repeats getTopParamt before refreshing.
        batchInWhidAdapter = new BatchInWhidAdapter(mActivity, mList);
        batchInWhidAdapter.getTopParamt(begintime,endtime);
        rv.setAdapter(batchInWhidAdapter);
        // Scrolling to the end of the list triggers onLoadMore, which fetches the next page.
        batchInWhidAdapter.getLoadMoreModule().setOnLoadMoreListener(()->{
            this.onLoadMore();
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.rv_list_divider_h10));
        rv.addItemDecoration(dividerItemDecoration);

        rlBack.setOnClickListener(this);
        imgTopScan.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        tvNone.setOnClickListener(this);
        tvNow.setOnClickListener(this);
        tvYet.setOnClickListener(this);
        //键盘enter事件--刷新
        editSearchKey(this, etTopSearch, new BaseResult() {
            @Override
            public void sucess(Object object) {
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });

        // Selecting the first tab sets state to "0" and itself calls onRefresh; onRefresh is then
        // called again on the next line and once more in onResume.
        setTitleOnClick(1);
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         *  PDA扫描广播回调
         */
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String contents, String barcodePIDStr, String pkNums, String batchcode, String typeBean) { //扫描
                etTopSearch.setText(contents);
                onRefresh();
            }

        });

        /**
         * 蓝牙PDA扫描,加载在界面上的蓝牙图标
         */
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this,view);
        /**
         * 蓝牙PDA扫描回调
         */
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(final String barcode, final String barcodePIDStr, String pkNums, String batchcode, final String typeBean) {
                // Bluetooth barcodes are handled like hardware scans: the barcode becomes the
                // search text and both requests rerun.
                etTopSearch.setText(barcode);
                onRefresh();
            }

            @Override
            public void bleSucess() {
                // setBleImage receives 1 on connection success and -1 on failure, so the icon
                // reflects the scanner state.
                BuleScanPDASetDialog.getInstence().setBleImage(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleImage(-1);
            }
        });

        // Reloads counts and page 1 each time the screen resumes, using whatever filters are
        // currently set.
        onRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes both registrations made in onResume; the Bluetooth callback is cleared by passing
        // null.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);   //蓝牙的回调
    }

    /**
     * 点击的地方
     *
     * @param v
     */
    private static final int ACTVITYSENS = 99;
    /**
     * Dispatches by view id. The three tab cases share isButtonClick as a busy flag: it is cleared
     * here and set back only when a list request returns. A second tab tap before that return
     * shows a toast instead of sending another request.
     */
    @Override
    public void onClick(View v) {
        // One-element arrays let the anonymous permission listener assign and count values,
        // because captured locals must be effectively final.
        Intent[]  intent = new Intent[1];
        switch (v.getId()) {
            case R.id.img_topScan: //头部扫描
                int[] tp = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        //回调可能多次触发，只在第一次时打开扫描
                        tp[0]++;
                        // If the listener fires twice, the first call sees tp[0] == 1 and starts
                        // MipcaActivityCapture, while the second sees 2 and returns, so the
                        // scanner opens only once.
                        if (tp[0] != 1) {
                            return;
                        }
                            intent[0] = new Intent(BatchInWhidActivity.this, MipcaActivityCapture.class);
                        intent[0].putExtra("morevalue", 1);
                            // The scan result comes back in onActivityResult under request code
                            // ACTVITYSENS (99).
                            startActivityForResult(intent[0],ACTVITYSENS);

                    }
                });

                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_none: //未开始

                if (isButtonClick){
                    isButtonClick=false;

                    setTitleOnClick(1);
                }else {
                    ToastUtil.showmToast(this,"请求太快啦，正在玩命请求数据哦！");
                }
                break;
            case R.id.tv_now: //进行中
                if (isButtonClick){
                    isButtonClick=false;
                    setTitleOnClick(2);
                }else {
                    ToastUtil.showmToast(this,"请求太快啦，正在玩命请求数据哦！");
                }
                break;
            case R.id.tv_yet: //已完成
                if (isButtonClick){
                    isButtonClick=false;
                    setTitleOnClick(3);
                }else {
                    ToastUtil.showmToast(this,"请求太快啦，正在玩命请求数据哦！");
                }
                break;
            case R.id.tv_time:
                List<String> listPupop = new ArrayList<>();
                listPupop.add("近一天");
                listPupop.add("近三天");
                listPupop.add("近七天");
                listPupop.add("十五天");
                listPupop.add("三十天");
                listPupop.add("自定义");
                SelectPicPopupWindow04 menuWindow = new SelectPicPopupWindow04(BatchInWhidActivity.this, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        // Index 5 is the custom entry, and its label is never shown; once the
                        // dialog returns, the chosen dates replace tvTime's text.
                        if (position!=5){
                            tvTime.setText(listPupop.get(position).toString());
                        }
                        // Positions 0 to 4 give the one-, three-, seven-, fifteen- and thirty-day
                        // ranges ending at MyTimeUtils.getTime1(); each pushes the range to the
                        // adapter before refreshing.
                        switch (position){
                            case 0:   //近一天
                                begintime=MyTimeUtils.getOld1Datas();
                                endtime=MyTimeUtils.getTime1();
                                batchInWhidAdapter.getTopParamt(begintime,endtime);
                                onRefresh();
                                break;
                            case 1:
                                begintime= MyTimeUtils.getOld3Dates();
                                endtime= MyTimeUtils.getTime1();
                                batchInWhidAdapter.getTopParamt(begintime,endtime);
                                onRefresh();
                                break;
                            case 2:
                                begintime= MyTimeUtils.getOld7Dates();
                                endtime= MyTimeUtils.getTime1();
                                batchInWhidAdapter.getTopParamt(begintime,endtime);
                                onRefresh();
                                break;
                            case 3:
                                begintime= MyTimeUtils.getOld15Dates();
                                endtime= MyTimeUtils.getTime1();
                                batchInWhidAdapter.getTopParamt(begintime,endtime);
                                onRefresh();
                                break;
                            case 4:
                                begintime= MyTimeUtils.getOld30Dates();
                                endtime= MyTimeUtils.getTime1();
                                batchInWhidAdapter.getTopParamt(begintime,endtime);
                                onRefresh();
                                break;
                            case 5:
                                // The picker allows dates about 100 years either side of now. The
                                // (long) cast makes 1000*60*60*24*365*100 = 3,153,600,000,000 ms
                                // be computed in long, because the value far exceeds the int
                                // maximum of about 2.1 billion.
                                DateScrollerDialog dialog2 = new DateScrollerDialog.Builder()
                                        .setType(Type.YEAR_MONTH_DAY)
                                        .setTitleStringId("请选择日期")
                                        .setMinMilliseconds(System.currentTimeMillis() - (long) 1000 * 60 * 60 * 24 * 365 * 100)
                                        .setMaxMilliseconds(System.currentTimeMillis() + (long) 1000 * 60 * 60 * 24 * 365 * 100)
                                        .setCurMilliseconds(mLastTime, mLastFinishTime)
                                        .setCallback((dialog1, millseconds,millseconds2) -> {
                                            // Both picked millis are kept for the next opening and
                                            // converted to strings for the requests; the label
                                            // shows start and end on two lines.
                                            mLastTime = millseconds;
                                            mLastFinishTime= millseconds2;
                                            begintime=DateScrollerDialog.getDateToString(millseconds);
                                            endtime=DateScrollerDialog.getDateToString(millseconds2);
                                            tvTime.setText(begintime+"\n"+endtime);
                                            batchInWhidAdapter.getTopParamt(begintime,endtime);
                                            onRefresh();
                                        })
                                        .build();
                                if (!dialog2.isAdded()) {
                                    dialog2.show(getSupportFragmentManager(), "year_month_day");
                                }
                                break;
                        }

                    }

                    @Override
                    public void failue() {

                    }
                });
                // The popup is shown at the bottom centre of the window that holds the clicked
                // view.
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }

        // Runs after every click, including clicks that only show a toast or finish the activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

 //选择模块
    public  String state="0";//(0:未开始,1:已完成,2:进行中)

    /**
     * Resets all three tabs to black with hidden underlines, then highlights one tab and sets
     * state. The mapping is out of order: position 1 gives "0", 2 gives "2" and 3 gives "1",
     * matching the codes noted on state. Any other position leaves state unchanged and no tab
     * highlighted, but still refreshes.
     */
    public void setTitleOnClick(int position){
        tvNone.setTextColor(getResources().getColor(R.color.color_black));
        tvNow.setTextColor(getResources().getColor(R.color.color_black));
        tvYet.setTextColor(getResources().getColor(R.color.color_black));
        vNone.setVisibility(View.INVISIBLE);
        vNow.setVisibility(View.INVISIBLE);
        vYet.setVisibility(View.INVISIBLE);
        switch (position){
            case 1:  //未开始
                 state="0";
                tvNone.setTextColor(getResources().getColor(R.color.color_juse));
                vNone.setVisibility(View.VISIBLE);
                break;
            case 2:  //进行中
                state="2";
                tvNow.setTextColor(getResources().getColor(R.color.color_juse));
                vNow.setVisibility(View.VISIBLE);
                break;
            case 3:  //已完成
                  state="1";
                tvYet.setTextColor(getResources().getColor(R.color.color_juse));
                vYet.setVisibility(View.VISIBLE);
                break;
        }


        onRefresh();
    }

    /**
     * Busy flag for the tab buttons: it starts true, onClick sets it false before a tab switch,
     * and both list callbacks set it back to true.
     */
    public boolean isButtonClick=true;

    /**
     * Starts again from page 1 and fires the count request and the list request together; each has
     * its own callback, so they may return in either order.
     */
    @Override
    public void onRefresh() {
        page=1;
        getStockInActionGetBatchStockInHead();//头部数据请求
        getStockInActionGetBatchStockInList();
    }

    /**
     * Only the list is paged; load-more does not fetch the counts again.
     */
    @Override
    public void onLoadMore() {
        page++;
        getStockInActionGetBatchStockInList();
    }

    //头部数据请求
    public void getStockInActionGetBatchStockInHead(){

        // Counts are filtered by search text and date range but not by state, because all three
        // tabs show their counts at once. Only getHeadNum acts; a failure leaves the labels as
        // they were.
        godownActivityModel.getStockInActionGetBatchStockInHead(this, etTopSearch.getText().toString(),  begintime, endtime, new GodownActivityCallback.IGetBatchStockInCallback() {
            @Override
            public void failueBatchStockList() {

            }

            @Override
            public void getBatchStockList(List<BatchInWhidBean> datas) {

            }

            @Override
            public void getHeadNum(String tvNone2, String tvNow2, String tvYet2) {
                // Each count passes through StringUtil.parseEmptyNumber before being bracketed, so
                // a count of 5 shows as 未开始[5].
                tvNone.setText("未开始["+StringUtil.parseEmptyNumber(tvNone2)+"]");
                tvNow.setText("进行中["+StringUtil.parseEmptyNumber(tvNow2)+"]");
                tvYet.setText("已完成["+StringUtil.parseEmptyNumber(tvYet2)+"]");

            }
        });


    }

    public void getStockInActionGetBatchStockInList(){
        // Requests one page for the current page, state, search text and date range; the callbacks
        // replace rows for page 1 and append them for later pages.
        godownActivityModel.getStockInActionGetBatchStockInList(
                 this, page, state, etTopSearch.getText().toString(), begintime, endtime, new GodownActivityCallback.IGetBatchStockInCallback() {
                    @Override
                    public void failueBatchStockList() {
                        // On failure, as on success, the tab buttons are re-enabled and the
                        // refresh spinner is stopped.
                        isButtonClick=true;
                        if (swipeRefreshLayout.isRefreshing()) {  //刷新圈终止
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Load-more is marked failed only when rows are already shown.
                        if (batchInWhidAdapter.getData().size() > 0)
                            batchInWhidAdapter.getLoadMoreModule().loadMoreFail();

                        // A failed first page clears the list. A failed later page steps page
                        // back, so the next load-more asks for the same page again: if page 3
                        // fails, page returns to 2 and the next scroll requests 3.
                        if (page == 1) {
                            mList.clear();
                            batchInWhidAdapter.notifyDataSetChanged();

                        } else {
                            page--;
                        }
                    }

                    @Override
                    public void getBatchStockList(List<BatchInWhidBean> batchInWhidBeans) {
                        // Success also re-enables the tabs and stops the spinner before the rows
                        // are updated.
                        isButtonClick=true;
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // A null first page empties the list. A null later page changes no rows.
                        // Load-more is ended only when rows are already shown.
                        if (batchInWhidBeans != null) {
                            if (page == 1) {
                                batchInWhidAdapter.setList(batchInWhidBeans);
                            } else {
                                batchInWhidAdapter.addData(batchInWhidBeans);
                            }
                            // Ten rows count as a full page. Fewer than 10 ends load-more, while
                            // 10 or more leaves it open, so a page of exactly 10 leads to one more
                            // request that may come back short or null.
                            if (batchInWhidBeans.size() < 10) {
                                batchInWhidAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                batchInWhidAdapter.getLoadMoreModule().loadMoreComplete();
                            }

                        } else {  //无数据
                            if (page == 1) {
                                batchInWhidAdapter.setList(new ArrayList<>());
                            }
                            if (batchInWhidAdapter.getData().size() > 0){
                                batchInWhidAdapter.getLoadMoreModule().loadMoreEnd();
                            }

                        }
                    }

                    @Override
                    public void getHeadNum(String tvNone, String tvNow, String tvYet) {

                    }
                 }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful camera scans started from img_topScan are handled here. A non-empty
        // productId becomes the search text and triggers a refresh; an empty one shows a toast and
        // keeps the previous search.
        if (requestCode == ACTVITYSENS && resultCode == RESULT_OK) {
            //处理扫描结果（在界面上显示）
            String s = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(s)) {
                etTopSearch.setText(s);
                //刷新
                onRefresh();

            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
