/*
 * Shows a paged ranking report by vendor, customer or product over a chosen date range, loaded
 * from the ERP server into an XListView. The ranking mode lives only as the text of tv_zhangHu:
 * getReportsAction compares it to choose the report action and its filter, and the response
 * callback compares it again to tag each row. The date tabs, the custom range dialog, the ranking
 * popup and the search screen results each update startTime, entTime or the filters and then call
 * onRefresh, which resets page to 1 and requests again. isButtonClick allows one request at a
 * time: it is cleared when a request starts and set again on success or failure. A first page
 * replaces mList, later pages append to it, and a failed later page steps page back.
 */
package com.synetec.handscannerupdate.statistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DefineTimeResult;
import com.synetec.handscanner.util.DefineTimeUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.statistics.adapter.ProductStatisticsAdapter;
import com.synetec.handscannerupdate.statistics.modle.ProductStatisticsModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

//产品报表


public class ProductStatisticsActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
    /**
     * Inflated root view, kept so it can be handed to DefineTimeUtil when the custom date dialog
     * is set up.
     */
    View view;
    /**
     * 1-based page index sent as Pager.PageIndex; onRefresh sets it to 1, onLoadMore raises it
     * only when no request is running, and a failed later page lowers it again.
     */
    int page = 1;
    String entTime;
    /**
     * Sent as startDate and endDate; both start as MyTimeUtils.getTime1(), the same value used by
     * the today tab.
     */
    String startTime;//开始时间和结束时间
    XListView xlistView;
    LinearLayout lr_time;
    TextView tv_time,tv_zhangHu;//自定义时间段显示和当前排名方式
    TextView tv_today, tv_yesterday, tv_week, tv_month, tv_custom;
    View v_today, v_yesterday, v_week, v_month, v_custom;
    AnimationSet animationSet;
    RelativeLayout rl_outside;
    SelectPicPopupWindow03 menuWindow3;
    /**
     * Backing list shared with productStatisticsAdapter, so every change must be followed by
     * notifyDataSetChanged.
     */
    List<Object> mList = new ArrayList<>();
    ProductStatisticsAdapter productStatisticsAdapter;

    /**
     * Only the filter that matches the current ranking mode is sent, and all three are cleared
     * whenever the mode changes.
     */
    String vendorId = "";//供应商id
    String customerName = "";//客户名
    String prodName = "";//产品名

    /**
     * Guard for a single in-flight request; onLoadMore reads it to decide whether to advance page.
     */
    public boolean isButtonClick = true;
    /**
     * Popup labels; the popup callback uses the selected position as an index here, and the labels
     * must match the strings compared in getReportsAction.
     */
    List<Object> mListPupop = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_product_statistics, null);
        setContentView(view);
        initView();
    }

    public void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("产品报表");
        findViewById(R.id.rl_search).setOnClickListener(this);//搜索
        findViewById(R.id.lr_zhangHu).setOnClickListener(this);//排名方式
        findViewById(R.id.rl_pupop).setVisibility(View.VISIBLE);


        //日期筛选
        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_yesterday = (TextView) findViewById(R.id.tv_yesterday);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_custom = (TextView) findViewById(R.id.tv_custom);

        v_today = findViewById(R.id.v_today);
        v_yesterday = findViewById(R.id.v_yesterday);
        v_week = findViewById(R.id.v_week);
        v_month = findViewById(R.id.v_month);
        v_custom = findViewById(R.id.v_custom);

        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_custom.setOnClickListener(this);

        rl_outside = (RelativeLayout) findViewById(R.id.rl_outside);

        tv_zhangHu = (TextView) findViewById(R.id.tv_zhangHu);
        // The starting mode text, which has to equal one of the three labels that getReportsAction
        // tests.
        tv_zhangHu.setText("按供应商排名");
        lr_time = (LinearLayout) findViewById(R.id.lr_time);
        lr_time.setVisibility(View.GONE);
        tv_time = (TextView) findViewById(R.id.tv_time);


        //初始化控件
        xlistView = (XListView) findViewById(R.id.xlistView);
        xlistView.setPullRefreshEnable(true);
        xlistView.setPullLoadEnable(true);
        xlistView.setXListViewListener(this);
        productStatisticsAdapter = new ProductStatisticsAdapter(this, mList);
        xlistView.setAdapter(productStatisticsAdapter);

        //初始化时间
        startTime = MyTimeUtils.getTime1();
        entTime = MyTimeUtils.getTime1();

        //初始化数据
        onRefresh();

        //自定义时间
        DefineTimeUtil.getInstance().setShowTimeDialog(this, startTime, entTime, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                startTime = start_time;
                entTime = end_time;

                if ("".equals(start_time)) {
                    ToastUtil.showToast(ProductStatisticsActivity.this, "开始时间不能为空");
                } else if ("".equals(end_time)) {
                    ToastUtil.showToast(ProductStatisticsActivity.this, "结束时间不能为空");
                } else {
                    //显示时间
                    lr_time.setVisibility(View.VISIBLE);
                    tv_time.setText(startTime + "----" + entTime);
                    onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the dialog again with the current startTime and entTime, so it opens on the
        // latest range; on first launch this follows the registration in onCreate.
        DefineTimeUtil.getInstance().setShowTimeDialog(this, startTime, entTime, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                startTime = start_time;
                entTime = end_time;

                if ("".equals(start_time)) {
                    ToastUtil.showToast(ProductStatisticsActivity.this, "开始时间不能为空");
                } else if ("".equals(end_time)) {
                    ToastUtil.showToast(ProductStatisticsActivity.this, "结束时间不能为空");
                } else {
                    //显示时间
                    lr_time.setVisibility(View.VISIBLE);
                    tv_time.setText(startTime + "----" + entTime);

                    onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });
    }

    /**
     * Stops only the pull-to-refresh header; the load-more footer is stopped separately in the
     * callbacks.
     */
    private void onLoad() {
        xlistView.stopRefresh();
    }


    @Override
    public void onRefresh() {
        page = 1;
        getReportsAction();
    }

    /**
     * When a request is already running, page stays unchanged, getReportsAction only shows the
     * busy toast, and the footer is stopped here; for example, with page 2 and a request in
     * flight, page remains 2.
     */
    @Override
    public void onLoadMore() {
        boolean idle = isButtonClick;
        if (idle) {
            page++;
        }
        getReportsAction();
        if (!idle) {
            xlistView.stopLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.lr_zhangHu:
                //选择排名方式
                mListPupop.clear();
                mListPupop.add("按供应商排名");
                mListPupop.add("按客户排名");
                mListPupop.add("按商品排名");

                // The popup is built once and keeps a reference to mListPupop, which is refilled
                // above with the same three labels, so each position still maps to the same mode.
                if (menuWindow3 == null) {
                    menuWindow3 = new SelectPicPopupWindow03(this, 56, mListPupop, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object value) {
                            int position = (int) value;
                            //清空条件，然后重新请求
                            tv_zhangHu.setText(mListPupop.get(position).toString());
                            //搜索条件
                            vendorId = "";
                            customerName = "";
                            prodName = "";
                            //重新请求
                            onRefresh();
                        }
                    });
                }
                menuWindow3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Hides the custom date panel while the popup is open.
                rl_outside.setVisibility(View.GONE);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_search://搜索
                //根据类型来搜索
                if (StringUtil.isSame(tv_zhangHu.getText().toString(), "按供应商排名")) {
                    //供应商
                    intent = new Intent(this, AllStatisticsSearchActivity.class);
                    intent.putExtra("pag", "15_1");
                    startActivityForResult(intent, 100);
                } else if (StringUtil.isSame(tv_zhangHu.getText().toString(), "按客户排名")) {
                    //按客户排名
                    intent = new Intent(this, AllStatisticsSearchActivity.class);
                    intent.putExtra("pag", "15_2");
                    startActivityForResult(intent, 101);
                } else if (StringUtil.isSame(tv_zhangHu.getText().toString(), "按商品排名")) {
                    //按商品
                    intent = new Intent(this, AllStatisticsSearchActivity.class);
                    intent.putExtra("pag", "15_3");
                    startActivityForResult(intent, 102);
                }
                break;
            //下面日期的筛选
            case R.id.tv_today: //今天
                // Today and yesterday use the same date for both ends; week and month run from
                // their first day up to today.
                startTime = MyTimeUtils.getTime1();
                entTime = MyTimeUtils.getTime1();
                lr_time.setVisibility(View.GONE);
                setOnClick(1);
                break;
            case R.id.tv_yesterday: //昨天
                startTime = MyTimeUtils.getOld1Datas();
                entTime = MyTimeUtils.getOld1Datas();
                lr_time.setVisibility(View.GONE);
                setOnClick(2);
                break;
            case R.id.tv_week: //本周
                startTime = MyTimeUtils.getNowWeekBegin();
                entTime = MyTimeUtils.getTime1();
                lr_time.setVisibility(View.GONE);
                setOnClick(3);
                break;
            case R.id.tv_month: //本月
                startTime = MyTimeUtils.getNowMonthFirstDay();
                entTime = MyTimeUtils.getTime1();
                lr_time.setVisibility(View.GONE);
                setOnClick(4);
                break;
            // The custom tab only slides in the date panel; setOnClick(5) does not refresh, so the
            // reload comes from the dialog callback once a valid range is chosen.
            case R.id.tv_custom://自定义
                lr_time.setVisibility(View.GONE);
                if (animationSet == null) {
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
                }
                rl_outside.startAnimation(animationSet);
                rl_outside.setVisibility(View.VISIBLE);
                setOnClick(5);
                break;

        }
        if (intent != null && v.getId() != R.id.rl_search) {
            startActivity(intent);
        }
        // Reports the click to the analytics SDK after every branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Resets all five date tabs to the plain colour with hidden underlines, then highlights the
     * one for tage 1 to 5; for example, tage 3 colours tv_week and shows v_week.
     */
    public void setOnClick(int tage) {

        tv_today.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_yesterday.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_week.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_month.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_custom.setTextColor(getResources().getColor(R.color.color_danBlack));

        v_today.setVisibility(View.INVISIBLE);
        v_yesterday.setVisibility(View.INVISIBLE);
        v_week.setVisibility(View.INVISIBLE);
        v_month.setVisibility(View.INVISIBLE);
        v_custom.setVisibility(View.INVISIBLE);

        switch (tage) {
            case 1:
                tv_today.setTextColor(Color.parseColor("#ff7500"));
                v_today.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_yesterday.setTextColor(Color.parseColor("#ff7500"));
                v_yesterday.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_week.setTextColor(Color.parseColor("#ff7500"));
                v_week.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_month.setTextColor(Color.parseColor("#ff7500"));
                v_month.setVisibility(View.VISIBLE);
                break;
            case 5:
                tv_custom.setTextColor(Color.parseColor("#ff7500"));
                v_custom.setVisibility(View.VISIBLE);
                break;
        }
        // Every tab except custom reloads at once with the dates set by the caller.
        if (tage != 5) {
            onRefresh();
        }
    }


    //获取排名报表
    public void getReportsAction() {
        // The loading dialog is shown before the guard check, so the busy branch must dismiss it
        // again.
        showLoadDialog();
        if (isButtonClick) {
            // Cleared before the request is built; only onResponseSuccess and onResponseFailed set
            // it back.
            isButtonClick = false;
            Paramats paramats = null;
            // Each mode has its own report action and filter key, and startDate and endDate are
            // added to all three.
            if (StringUtil.isSame(tv_zhangHu.getText().toString(), "按供应商排名")) {
                paramats = new Paramats("ReportsAction.VendorsRankReport", mUser.rentid);
                paramats.setParameter("vendorId", vendorId);
            } else if (StringUtil.isSame(tv_zhangHu.getText().toString(), "按客户排名")) {
                paramats = new Paramats("ReportsAction.CustomersRankReport", mUser.rentid);
                paramats.setParameter("customerName", customerName);
            } else if (StringUtil.isSame(tv_zhangHu.getText().toString(), "按商品排名")) {
                paramats = new Paramats("ReportsAction.ProdsRankReport", mUser.rentid);
                paramats.setParameter("prodName", prodName);
            }
            paramats.setParameter("startDate", startTime);
            paramats.setParameter("endDate", entTime);
            Pager pager = new Pager();
            pager.PageIndex = page;
            // Fixed page size of 10 rows per request.
            pager.PageSize = 10;
            paramats.Pager = pager;
            // Posts the parameters to the ERP URL; the result arrives in GetReportsAction on this
            // activity.
            new ApiCaller2(new GetReportsAction(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
        } else {
            dismissLoadDialog();
            ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
        }
    }

    /**
     * Callback that hides the loading dialog, frees the request guard, and merges or clears list
     * data according to page.
     */
    private class GetReportsAction extends DefaultHttpCallback {

        public GetReportsAction(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Report rows are read from the "dt" entry of the returned value.
            List<ProductStatisticsModle> list = returnValue.getPersons("dt", ProductStatisticsModle.class);
            onLoad();
            if (list != null && list.size() > 0) {
                // Sets tagPup to 1, 2 or 3 from the mode label as it reads when the response
                // arrives, not when the request was sent.
                for (int a = 0; a < list.size(); a++) {
                    if (StringUtil.isSame(tv_zhangHu.getText().toString(), "按供应商排名")) {
                        list.get(a).tagPup = 1;
                    } else if (StringUtil.isSame(tv_zhangHu.getText().toString(), "按客户排名")) {
                        list.get(a).tagPup = 2;
                    } else if (StringUtil.isSame(tv_zhangHu.getText().toString(), "按商品排名")) {
                        list.get(a).tagPup = 3;
                    }
                }
                // A first page replaces the old rows; later pages append to them.
                if (page == 1) {
                    mList.clear();
                }
                // The row count passed here is compared with -1 for an empty first page and 0 for
                // an empty later page below.
                xlistView.setResult(list.size());
                xlistView.stopLoadMore();
                mList.addAll(list);
                productStatisticsAdapter.notifyDataSetChanged();
            } else {

                // An empty first page clears the list so no rows from an earlier query remain on
                // screen.
                if (page == 1) {
                    mList.clear();
                    productStatisticsAdapter.notifyDataSetChanged();
                    xlistView.setResult(-1);
                    xlistView.stopLoadMore();
                } else {
                    xlistView.setResult(0);
                    xlistView.stopLoadMore();
                }

            }
        }

        @Override
        public void onResponseFailed(String errorMSg) {
            dismissLoadDialog();
            isButtonClick = true;
            // The error text is parsed as a ReturnValue; when parsing gives null, the generic
            // server error string is shown instead.
            ReturnValue value = GsonUtil.getPerson(errorMSg, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(ProductStatisticsActivity.this, value.Message);
            } else {
                ToastUtil.showToast(ProductStatisticsActivity.this, getString(R.string.server_error));
            }
            onLoad();
            if (page == 1) {
                mList.clear();
                productStatisticsAdapter.notifyDataSetChanged();
                xlistView.setResult(-1);
            } else {
                // Undoes the increment from onLoadMore, so the next load asks for the same page
                // again; for example, a failure on page 3 sets page back to 2, and the next load
                // more requests 3.
                page--;
            }
            xlistView.stopLoadMore();
        }
    }

    //处理筛选结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Code 100 is the vendor search and fills vendorId.
        if (requestCode == 100 && resultCode == RESULT_OK && intent != null) {
            //供应商
            vendorId = "";
            // The extra holds a map from Integer keys to SaveSearchModel entries; the loop keeps
            // the last matching entry.
            Serializable seriaObject = intent.getSerializableExtra("map");
            if (!StringUtil.isEmpty(seriaObject)) {//判断是否为null
                Map<Integer, Object> map = (Map<Integer, Object>) seriaObject;
                Set set = map.keySet();

                for (Iterator it = set.iterator(); it.hasNext(); ) {
                    Integer i = (Integer) it.next();
                    SaveSearchModel model = (SaveSearchModel) map.get(i);
                    if (StringUtil.isSame(model.pag, "supply")) {
                        // The vendor filter uses keyStr, while the customer and product filters
                        // below use nameStr.
                        vendorId = model.keyStr;
                    }
                }
            }
            // In this branch the refresh runs whether or not the map was present; in the customer
            // and product branches it runs only inside the map check.
            onRefresh();

        } else if (requestCode == 101 && resultCode == RESULT_OK && intent != null) {
            //按客户排名
            customerName = "";
            Serializable seriaObject = intent.getSerializableExtra("map");
            if (!StringUtil.isEmpty(seriaObject)) {//判断是否为null
                Map<Integer, Object> map = (Map<Integer, Object>) seriaObject;
                Set set = map.keySet();

                for (Iterator it = set.iterator(); it.hasNext(); ) {
                    Integer i = (Integer) it.next();
                    SaveSearchModel model = (SaveSearchModel) map.get(i);
                    if (StringUtil.isSame(model.pag, "customer")) {
                        customerName = model.nameStr;
                    }
                }
                onRefresh();
            }

        } else if (requestCode == 102 && resultCode == RESULT_OK && intent != null) {
            //按商品
            prodName = "";
            Serializable seriaObject = intent.getSerializableExtra("map");
            if (!StringUtil.isEmpty(seriaObject)) {//判断是否为null
                Map<Integer, Object> map = (Map<Integer, Object>) seriaObject;
                Set set = map.keySet();

                for (Iterator it = set.iterator(); it.hasNext(); ) {
                    Integer i = (Integer) it.next();
                    SaveSearchModel model = (SaveSearchModel) map.get(i);
                    if (StringUtil.isSame(model.pag, "productName")) {
                        prodName = model.nameStr;
                    }
                }
                onRefresh();
            }


        }
    }
}
