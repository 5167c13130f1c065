/*
 * Shows a paged sales detail report with a filter popup and a footer of four totals. onCreate
 * binds the views, then onRefresh waits two seconds, sets pageIndex to 1 and calls
 * getReportSaleDetailList, which packs every filter field and the paging state into one Paramats
 * request. ReportSaleDetailListener puts the "table" rows into mList and fills the totals from the
 * first row of "totaltable". The filter fields are shared state: the popup and its pick dialogs
 * write them, and every request reads them. onLoadMore raises pageIndex, and an offline check or a
 * failed later page lowers it again, so the next load-more asks for the same page.
 */
package com.synetec.handscanner.hjui.report;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjSalesLibraryDetailsAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.SerializableMap;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * description：销售出库明细查询活动
 */
public class HjSalesLibraryDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * rlFirstLoad holds both rlLoad, the loading indicator, and rlClick, the retry area. Going
     * offline shows rlClick, and tapping it swaps back to rlLoad and refreshes.
     */
    RelativeLayout rlLoad, rlFirstLoad, rlClick, rlAddAccessoriesSearch;
    /**
     * Dimming overlay in the activity layout. showPopuWindow makes it visible, and the popup's
     * dismiss listener hides it again however the popup closes.
     */
    View mViewHuise;
    XListView mLvSalesDetail;

    /**
     * The four total labels are bound once in initView. The filter labels, from mTvCustom to
     * mtvLine2, are bound again each time showPopuWindow inflates a new popup, so they point at
     * the latest popup and stay null until the first one is opened.
     */
    TextView tvTotalAmouView, tvTotalCost, tvGrossProfit, tvTotalReductionAmount, mTvCustom, mtvWarHouse, mTvPartName, mTvSupply, mTvCarModel, mTvBeginDate, mTvEndDate, mtvLine2;

    /**
     * mList is the adapter's backing list. Responses clear and fill it in place and then call
     * notifyDataSetChanged, so the list object must not be replaced after initView.
     */
    List<Map<String, Object>> mList;
    HjSalesLibraryDetailsAdapt mHjSalesLibraryDetailsAdapt;

    /**
     * Counts from 1. onRefresh resets it to 1 and onLoadMore raises it by one. The value 1 tells
     * the listener to replace rows rather than append them.
     */
    int pageIndex = 1; // 当前请求页
    int pageSize = 10; // 每页要显示的数据数量
    final List<Map<String, Object>> mWareHouses = new ArrayList<>();            //仓库列表
    final List<Map<String, Object>> mLines = new ArrayList<>();           //线路列表

    /**
     * Each id and name pair is kept together. A pick dialog sets both, and its noValueListenener
     * clears both. Only the ids go to the server, while the names refill the popup labels.
     */
    String customeridStr;        //输入客户时获取的ID
    String myName;       //输入客户时返回的客户名称
    /**
     * docnoStr, productCodeStr and addressnameStr are copied from the popup's text boxes only when
     * confirm is pressed. The other filters change as soon as they are picked, even if the popup
     * is then closed without confirming.
     */
    String docnoStr;           //输入查询单号
    String productNameStr;        //输入查询配件
    String billtypeStr;        //输入查询开单类型
    String productCodeStr;           //输入查询配件编码
    String storeIdStr;            //输入得到的ID
    String mWareHouseStr;      //输入仓库
    /**
     * Both dates are held as year-month-day with no zero padding, so month 3 is written as "3".
     * initView sets them to the first day of the current month and to today.
     */
    String begindateStr;          //输入查询开始日期
    String enddateStr;            //输入查询结束日期
    String supplyidStr;          //输入得到的ID
    String supplyNameStr;             //输入供应商
    /**
     * carName, not an id, is what the request sends as fitcarname.
     */
    String carName;               //输入车型
    String addressnameStr;          //输入地址
    String routeIdStr;          //输入得到的ID
    String lineStr;             //输入线路


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hj_sales_library_details);
        initView();
        onRefresh();
    }

    /**
     * description: 销售出库明细后台交互
     */
    protected void getReportSaleDetailList() {
        // With no connection the method hides the loader, shows the retry area, ends the load-more
        // footer and lowers pageIndex, so a later load-more asks for the same page again.
        if (!ConnectivityUtil.isOnline(this)) {

            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            dismissLoadDialog();
            mLvSalesDetail.stopLoadMore();
            if (pageIndex > 1) {
                pageIndex--;
            }
            return;
        }

        // With no logged-in user no request is sent. The loading dialog is closed and a
        // not-logged-in toast is shown.
        if (mUser == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }

        // The request is named by its operation and by mUser.rentid. Every filter is set even when
        // it is null or empty. customerid, store, supplyid and route carry ids, and the rest carry
        // text.
        com.synetec.handscanner.model.Paramats paramats = new Paramats("ReportSaleDetailList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerid", customeridStr);
        paramats.setParameter("docno", docnoStr);
        paramats.setParameter("productname", productNameStr);
        paramats.setParameter("billtype", billtypeStr);
        paramats.setParameter("productcode", productCodeStr);
        paramats.setParameter("store", storeIdStr);
        paramats.setParameter("begindate", begindateStr);
        paramats.setParameter("enddate", enddateStr);
        paramats.setParameter("addressname", addressnameStr);
        paramats.setParameter("supplyid", supplyidStr);
        paramats.setParameter("fitcarname", carName);
        paramats.setParameter("route", routeIdStr);
        // The paging state travels in a Pager. pageIndex counts from 1, as onRefresh sets it, and
        // pageSize stays 10.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        paramats.Pager = pager;
        // The reply is handled by ReportSaleDetailListener, and the address comes from
        // Constant.getErpUrl.
        new ApiCaller2(new ReportSaleDetailListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Applies replies to the list and the totals. It reads pageIndex when the reply arrives, not
     * when the request was sent.
     */
    private class ReportSaleDetailListener extends DefaultHttpCallback {
        public ReportSaleDetailListener(Context context) {
            super(context);
        }

        /**
         * Hides the first-load panel and the loading dialog, then parses the reply into a
         * ReturnValue. It reads two tables from it: "table" holds the page rows and "totaltable"
         * holds the summary row.
         */
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }

            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> dataList = person
                    .getDataTableFieldValue("table");
            List<Map<String, Object>> dataList2 = person
                    .getDataTableFieldValue("totaltable");
            // A non-empty first page replaces the list, and a non-empty later page is appended.
            // setResult receives the row count, and then the load-more footer is stopped.
            if (dataList.size() > 0) {
                if (pageIndex == 1) {
                    mList.clear();
                }
                mLvSalesDetail.setResult(dataList.size());
                mLvSalesDetail.stopLoadMore();
                mList.addAll(dataList);
                mHjSalesLibraryDetailsAdapt.notifyDataSetChanged();
            } else {
                // An empty later page leaves the rows already shown untouched and ends load-more.
                // Only an empty first page clears the list and passes -1 to setResult.
                if (pageIndex == 1) { // 第一页无数据时清空列表
                    mList.clear();
                    mHjSalesLibraryDetailsAdapt.notifyDataSetChanged();
                    mLvSalesDetail.setResult(-1);
                    mLvSalesDetail.stopLoadMore();
                } else {
                    mLvSalesDetail.setResult(0);
                    mLvSalesDetail.stopLoadMore();
                }
            }

            // Only the first summary row is used. Each amount is rounded to two places half-up, so
            // a ttlamt of "12.345" shows as "￥12.35". A key that is missing or empty fails the
            // outer check, and that label keeps its previous text.
            if (dataList2.size() > 0) { //底边总额
                Map m = dataList2.get(0);
                BigDecimal p;
                if (!StringUtil.isEmpty(m.get("ttlamt"))) {      //表里面取值判断是否为空再setText
                    String value = m.get("ttlamt").toString();
                    if (StringUtil.isEmpty(value)) {
                        tvTotalAmouView.setText("￥0");
                    } else {
                        p = new BigDecimal(value);
                        p = p.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tvTotalAmouView.setText("￥" + p.toPlainString());
                    }
                }
                // cost stays null when tfamt is missing or empty, and the gross-profit step below
                // treats null as absent.
                BigDecimal cost = null;
                if (!StringUtil.isEmpty(m.get("tfamt"))) {      //表里面取值判断是否为空再setText
                    String value = m.get("tfamt").toString();
                    if (!StringUtil.isEmpty(value)) {
                        cost = new BigDecimal(value);
                        cost = cost.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tvTotalCost.setText("￥" + cost.toPlainString());
                    } else {
                        tvTotalCost.setText("￥0");
                    }
                }
                // Follows the same rule as cost, but reads tloamt.
                BigDecimal TotalReductionAmount = null;
                if (!StringUtil.isEmpty(m.get("tloamt"))) {      //表里面取值判断是否为空再setText
                    String value = m.get("tloamt").toString();
                    if (StringUtil.isEmpty(value)) {
                        tvTotalReductionAmount.setText("￥0");
                    } else {
                        TotalReductionAmount = new BigDecimal(value);
                        TotalReductionAmount = TotalReductionAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tvTotalReductionAmount.setText("￥" + TotalReductionAmount.toPlainString());
                    }
                }

                // tvGrossProfit shows tloamt minus tfamt. With 150.50 and 100.00 it shows
                // "￥50.50". With only tloamt it shows that value, and with only tfamt it shows the
                // value with a minus sign. With neither, or on any exception, it shows "￥0".
                try {
                    if (StringUtil.isEmpty(cost)) {
                        if (StringUtil.isEmpty(TotalReductionAmount)) {
                            tvGrossProfit.setText("￥0");
                        } else {
                            tvGrossProfit.setText("￥" + TotalReductionAmount.toPlainString());
                        }
                    } else {
                        if (StringUtil.isEmpty(TotalReductionAmount)) {
                            if (StringUtil.isEmpty(cost)) {
                                tvGrossProfit.setText("￥0");
                            } else {
                                tvGrossProfit.setText("￥-" + cost.toPlainString());
                            }
                        } else {
                            tvGrossProfit.setText("￥" + TotalReductionAmount.subtract(cost));
                        }
                    }
                } catch (Exception e) {
                    tvGrossProfit.setText("￥0");
                }
            } else {
                // With no summary row, all four totals are reset to zero.
                tvTotalAmouView.setText("￥0");
                tvTotalCost.setText("￥0");
                tvGrossProfit.setText("￥0");
                tvTotalReductionAmount.setText("￥0");
            }
        }

        /**
         * On failure the loading dialog and the first-load panel are hidden first, then a toast
         * explains the error.
         */
        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            // If the reply parses, its Message is shown. Otherwise the generic server-error string
            // is shown.
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(),
                        getString(R.string.server_error));
            }
            // A failed first page clears the rows and totals. A failed later page keeps what is
            // already shown, stops the load-more footer and steps pageIndex back.
            if (pageIndex == 1) {
                mList.clear();
                mHjSalesLibraryDetailsAdapt.notifyDataSetChanged();
                mLvSalesDetail.setResult(-1);
                tvTotalAmouView.setText("￥0");
                tvTotalCost.setText("￥0");
                tvGrossProfit.setText("￥0");
                tvTotalReductionAmount.setText("￥0");
            }
            mLvSalesDetail.stopLoadMore();
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }


    //    控件初始化
    private void initView() {
        // Builds the default date range: the first day of the current month up to today.
        // Calendar.MONTH counts from 0, hence the +1.
        Calendar cale = Calendar.getInstance();    //日历
        String year = cale.get(Calendar.YEAR) + "";  //获取今天年
        String month = (cale.get(Calendar.MONTH) + 1) + "";//获取今天月，记得要加一
        String day = cale.get(Calendar.DAY_OF_MONTH) + "";//获取今天日
        begindateStr = year + "-" + month + "-" + 1;
        enddateStr = year + "-" + month + "-" + day;

        // The totals and the list are bound once here. The filter labels are bound later, in
        // showPopuWindow.
        tvTotalAmouView = (TextView) findViewById(R.id.tv_total_amount_bill);
        tvTotalCost = (TextView) findViewById(R.id.tv_total_cost);
        tvTotalReductionAmount = (TextView) findViewById(R.id.tv_total_reduction_amount);
        tvGrossProfit = (TextView) findViewById(R.id.tv_gross_profit);
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        // rlLoad and rlClick are looked up inside rlFirstLoad, so both ids must sit under the
        // first_load layout.
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);              //加载中
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        mViewHuise = findViewById(R.id.view_huse);

        //标题栏
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("销售出库明细查询");
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        rlAddAccessoriesSearch = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);
        rlAddAccessoriesSearch.setOnClickListener(this);
        // The search button is shown. Tapping it or swiping left opens the filter popup.
        rlAddAccessoriesSearch.setVisibility(View.VISIBLE);

        // Swipe callbacks registered with BaseActivity. A right swipe closes the screen, and a
        // left swipe opens the popup anchored to the search button.
        setScrollerListener(new ScrollerListener() {

            @Override
            public void right() {
                HjSalesLibraryDetailsActivity.this.finish();
            }

            @Override
            public void left() {
                showPopuWindow(rlAddAccessoriesSearch);
            }

        });

        mLvSalesDetail = (XListView) findViewById(R.id.lv_sales_detail);
        // The list passes its touches to mDetector so that swipes over the rows still reach the
        // ScrollerListener. When onTouch returns true, the list does not handle that event itself.
        mLvSalesDetail.setOnTouchListener(new View.OnTouchListener() {  //设置左右滑
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });
        // The list is created before the adapter wraps it. The adapter and the response handler
        // share this one list.
        mList = new ArrayList<Map<String, Object>>();

        mHjSalesLibraryDetailsAdapt = new HjSalesLibraryDetailsAdapt(this, mList);
        mLvSalesDetail.setAdapter(mHjSalesLibraryDetailsAdapt);

        // Enables both pull-to-refresh and load-more. XListView calls back onRefresh and
        // onLoadMore through the listener set here.
        mLvSalesDetail.setPullRefreshEnable(true);
        mLvSalesDetail.setPullLoadEnable(true);
        mLvSalesDetail.setXListViewListener(this);
        mLvSalesDetail.setOnItemClickListener(this);


    }

    /**
     * Receives clicks from the activity's own views and from the popup's views, since
     * showPopuWindow registers this activity as their listener. Pick dialogs write a filter field
     * and its label at once, but no request is sent until confirm or a refresh. Each click is
     * reported to SensorsData after the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:           //返回
                finish();
                break;
            case R.id.rl_add_accessories_search:           //搜索
                showPopuWindow(v);
                break;
            // Retry swaps the retry area for the loading indicator and starts again from page 1.
            case R.id.rl_click:           //重新加载
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.tv_custom:        //客户
                // The customer picker opens with the current myName. A picked row from mListSearch
                // gives the label text and an id, which is parsed as a number and truncated, so
                // "1024.0" becomes "1024". Free text passed to setValue is ignored, so typing
                // alone sets no customer.
                showCustomDialog(0, myName, 0, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("myname"))) {
                            myName = map.get("myname").toString();
                            mTvCustom.setText(myName);

                        }

                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            customeridStr = (int) StringUtil.parseDouble(map.get("customerid").toString()) + "";
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        myName = "";
                        mTvCustom.setText("");
                        customeridStr = "";
                    }

                    @Override
                    public void setValue(String carStr) {

                    }
                });
                break;
            case R.id.tv_warehouse:        //仓库
                // A warehouse id of 0 becomes an empty storeIdStr. That is the same value the
                // confirm handler sets when the warehouse label is empty.
                showPublicDialog(1, 6, "", "", this, new HandleDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mPublicDialog != null && !isFinishing()) {
                            mPublicDialog.dismiss();
                        }
                        Map<String, Object> map = mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            storeIdStr = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
                            if (StringUtil.isSame("0", storeIdStr)) {
                                storeIdStr = "";
                            }


                        }

                        if (!StringUtil.isEmpty(map.get("name"))) {
                            mWareHouseStr = map.get("name").toString();
                            mtvWarHouse.setText(mWareHouseStr);
                        }
                    }
                });
                break;
            case R.id.tv_part_name:        //配件名称
                // The part filter keeps only the name, taken from a picked row's prodname or from
                // typed text through setValue. The request filters by this text.
                showCustomDialog(0, productNameStr, 2, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("prodname"))) {
                            productNameStr = map.get("prodname").toString();
                            mTvPartName.setText(productNameStr);
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        productNameStr = "";
                        mTvPartName.setText("");
                    }

                    @Override
                    public void setValue(String carStr) {
                        productNameStr = carStr;
                        mTvPartName.setText(carStr);
                    }
                });
                break;
            case R.id.tv_supply:        //供应商
                // The supplier list uses the same myname and customerid keys as the customer list,
                // but stores them in the supply fields. Typed text is ignored.
                showCustomDialog(0, supplyNameStr, 1, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("myname"))) {
                            supplyNameStr = map.get("myname").toString();
                            mTvSupply.setText(supplyNameStr);
                        }

                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            supplyidStr = (int) StringUtil.parseDouble(map.get("customerid").toString()) + "";
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        supplyidStr = "";
                        supplyNameStr = "";
                        mTvSupply.setText("");
                    }

                    @Override
                    public void setValue(String carStr) {
                    }
                });

                break;
            case R.id.tv_car_model:        //车型
                // A picked row sets carName and mCarIdStr. Typed text sets only carName, which is
                // the value the request sends.
                showCustomDialog(0, carName, 3, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            carName = map.get("name").toString();
                            mTvCarModel.setText(carName);
                        }

                        if (!StringUtil.isEmpty(map.get("id"))) {
                            mCarIdStr = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        mCarIdStr = "";
                        carName = "";
                        mTvCarModel.setText("");
                    }

                    @Override
                    public void setValue(String carStr) {
                        carName = carStr;
                        mTvCarModel.setText(carStr);
                    }
                });
                break;
            case R.id.tv_begin_date:         //开始日期
                // The argument 1 selects the begin date and 0 selects the end date.
                showDateDialog(1);
                break;
            case R.id.tv_end_date:           //结束日期
                showDateDialog(0);
                break;
            case R.id.tv_line2:          //线路
                // The route picker uses the same rule as the warehouse picker: an id of 0 becomes
                // an empty routeIdStr.
                showPublicDialog(0, 6, "", "", this, new HandleDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {

                        if (mPublicDialog != null && !isFinishing()) {
                            mPublicDialog.dismiss();
                        }
                        Map<String, Object> map = mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            routeIdStr = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
                            if (StringUtil.isSame(routeIdStr, "0")) {
                                routeIdStr = "";
                            }
                        }

                        if (!StringUtil.isEmpty(map.get("name"))) {
                            lineStr = map.get("name").toString();
                            mtvLine2.setText(lineStr);
                        }
                    }
                });
                break;

        }
        // Runs after every case, including ids that no case matches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * description:    弹出日期对话框
     */
    private void showDateDialog(final int isBeginOrEnd) {  //isBeginOrEnd 1为开始日期 0是结束日期

        // The picker always starts at today, not at the current begin or end value. Confirming
        // writes only the chosen field and its label, and cancelling leaves both as they were.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_date, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dataPicker);
        Calendar cale = null;
        cale = Calendar.getInstance();
        datePicker.updateDate(cale.get(Calendar.YEAR), cale.get(Calendar.MONTH),
                cale.get(Calendar.DATE));


        new AlertDialog.Builder(this).setTitle("设置日期").setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int year = datePicker.getYear();
                        int day = datePicker.getDayOfMonth();
                        int month = datePicker.getMonth() + 1;  //获得月份，月份从0开始计算，所以要加1
                        // Uses the same unpadded year-month-day format as initView.
                        if (isBeginOrEnd == 1) {             //查询日期
                            begindateStr = year + "-" + month + "-" + day;
                            mTvBeginDate.setText(begindateStr);
                        } else if (isBeginOrEnd == 0) {
                            enddateStr = year + "-" + month + "-" + day;
                            mTvEndDate.setText(enddateStr);

                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }


    /**
     * description：查询的popup
     *
     * @param v
     */
    private void showPopuWindow(View v) {
        //用于PopupWindow的View
        View contentView = getLayoutInflater().inflate(R.layout.ppw_sales_library_detail, null);
        // Each call inflates a new popup and rebinds the filter labels into member fields, so
        // dialog callbacks update this popup. Every field is refilled from the saved filters, so
        // reopening shows the last choices.
        View vHuise = contentView.findViewById(R.id.view_huise);
        if (mViewHuise.getVisibility() == View.GONE) {
            mViewHuise.setVisibility(View.VISIBLE);
        }
        Button bnOk = (Button) contentView.findViewById(R.id.bn_ok);
        mTvCustom = (TextView) contentView.findViewById(R.id.tv_custom);
        mTvCustom.setText(myName);
        mTvCustom.setOnClickListener(this);
        mtvLine2 = (TextView) contentView.findViewById(R.id.tv_line2);
        mtvLine2.setText(lineStr);
        mtvLine2.setOnClickListener(this);
        mTvPartName = (TextView) contentView.findViewById(R.id.tv_part_name);
        mTvPartName.setText(productNameStr);
        mTvPartName.setOnClickListener(this);
        // The three text boxes are local finals and are read only by the confirm handler.
        final EditText mEtCod = (EditText) contentView.findViewById(R.id.et_code);
        mEtCod.setText(docnoStr);
        final EditText mEtPartCode = (EditText) contentView.findViewById(R.id.et_part_code);
        mEtPartCode.setText(productCodeStr);
        final EditText mEtAdddress = (EditText) contentView.findViewById(R.id.et_address);
        mEtAdddress.setText(addressnameStr);

        mTvCarModel = (TextView) contentView.findViewById(R.id.tv_car_model);
        mTvCarModel.setOnClickListener(this);
        mTvCarModel.setText(carName);
        mTvBeginDate = (TextView) contentView.findViewById(R.id.tv_begin_date);
        mTvBeginDate.setOnClickListener(this);
        mTvBeginDate.setText(begindateStr);
        mTvEndDate = (TextView) contentView.findViewById(R.id.tv_end_date);
        mTvEndDate.setOnClickListener(this);
        mTvEndDate.setText(enddateStr);
        mTvSupply = (TextView) contentView.findViewById(R.id.tv_supply);
        mTvSupply.setText(supplyNameStr);
        mTvSupply.setOnClickListener(this);


        //下拉框
        String[] strs = getResources().getStringArray(R.array.type);
        final Spinner spType = (Spinner) contentView.findViewById(R.id.sp_type);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(HjSalesLibraryDetailsActivity.this,
                android.R.layout.simple_spinner_item, strs);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spType.setAdapter(dataAdapter);

        // Restores the spinner from billtypeStr. The positions must match both the order of
        // R.array.type and the mapping in onItemSelected. An empty or unknown type leaves position
        // 0.
        if (StringUtil.isSame(billtypeStr, "SS")) {
            spType.setSelection(1);
        } else if (StringUtil.isSame(billtypeStr, "ST")) {
            spType.setSelection(2);
        } else if (StringUtil.isSame(billtypeStr, "SL")) {
            spType.setSelection(3);
        } else if (StringUtil.isSame(billtypeStr, "UnSL")) {
            spType.setSelection(4);
        }

        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Position 0 means no bill-type filter, and positions 1 to 4 map to the four type
                // codes.
                if (position == 0) {
                    billtypeStr = "";
                } else if (position == 1) {
                    billtypeStr = "SS";
                } else if (position == 2) {
                    billtypeStr = "ST";
                } else if (position == 3) {
                    billtypeStr = "SL";
                } else if (position == 4) {
                    billtypeStr = "UnSL";
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                billtypeStr = "";
            }
        });

        mtvWarHouse = (TextView) contentView.findViewById(R.id.tv_warehouse);
        mtvWarHouse.setText(mWareHouseStr);
        mtvWarHouse.setOnClickListener(this);


        // The popup spans the full screen width and the parent's height. Being focusable and
        // outside-touchable, it closes on a tap outside its window.
        int w = CommonUtil.getScreenWidth(this);
        final int h = ViewGroup.LayoutParams.MATCH_PARENT;
        final PopupWindow mPw = new PopupWindow(contentView, w, h);
        mPw.setOutsideTouchable(true);
        mPw.setFocusable(true);
        mPw.setAnimationStyle(R.style.popwin_anim_style);
        ColorDrawable color = new ColorDrawable(0);
        mPw.setBackgroundDrawable(color);
        mPw.showAsDropDown(v, 0, 0);

        //点击隐藏
        vHuise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPw.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mViewHuise.getVisibility() == View.VISIBLE) {
                    mViewHuise.setVisibility(View.GONE);
                }
            }
        });
        //设置控件事件监听
        bnOk.setOnClickListener(new View.OnClickListener() {
            // Confirm shows a loading dialog and closes the popup. It clears the warehouse or
            // route id when that label is empty, copies the three text boxes into their fields,
            // and calls onRefresh, which sends page 1 after the two-second delay.
            @Override
            public void onClick(View view) {

                loadDialog = DialogUtil.createLoadingDialog(HjSalesLibraryDetailsActivity.this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }
                mPw.dismiss();
                if (StringUtil.isEmpty(mtvWarHouse.getText().toString())) {
                    storeIdStr = "";

                }


                if (StringUtil.isEmpty(mtvLine2.getText().toString())) {
                    routeIdStr = "";


                }
                docnoStr = mEtCod.getText().toString();
                productCodeStr = mEtPartCode.getText().toString();
                addressnameStr = mEtAdddress.getText().toString();
                onRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
    }

    /**
     * The click position is one ahead of the mList index, so position 1 reads mList index 0. The
     * whole row map goes to the detail screen as "currentMap", wrapped in a SerializableMap.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {//跳转

        Intent intent = new Intent(this, HjSalesLibraryDetailActivity.class);
        Map<String, Object> map = mList.get(position - 1);

        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map);

        intent.putExtra("currentMap", serializableMap);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, v, position);

    }

    /**
     * description: 停止刷新的动作
     */
    private void onLoad() {
        // Called right after the request is sent in the delayed tasks, so the pull-refresh header
        // closes without waiting for the reply.
        mLvSalesDetail.stopRefresh();
    }

    /**
     * Waits two seconds on the list's message queue, then sets pageIndex to 1 so the listener
     * replaces the rows instead of appending.
     */
    @Override
    public void onRefresh() {    //下拉刷新
        mLvSalesDetail.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                getReportSaleDetailList();
                onLoad();
            }
        }, 2 * 1000);
    }

    @Override
    public void onLoadMore() {//加载更多
        mLvSalesDetail.postDelayed(new Runnable() {
            @Override
            public void run() {

                pageIndex++;
                getReportSaleDetailList();
                onLoad();

            }
        }, 2 * 1000);
    }
}
