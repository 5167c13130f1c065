/*
 * Shows a paged sales-outbound report with four summary totals, and lets the user filter it
 * through a slide-down search popup. initView sets the default range from the first of the current
 * month to today, wires the list, and calls onRefresh. onRefresh and onLoadMore each post a
 * delayed task that sets pageIndex and calls getRePortNOReceiveAbleList, which turns the filter
 * fields into a request. RePortNOReceiveAbleListener then fills mList and the totals, or rolls
 * pageIndex back. The filter strings are shared by the popup, the picker callbacks and the request
 * builder, and only the popup's search button applies them.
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
import com.synetec.handscanner.adapt.HjSellOutAdapt;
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
 * 统计分析-销售出库
 */
public class HjSellOutActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    //开始日期
    String begindateStr;
    //截止日期
    String enddateStr;
    //客户
    String customNameStr;
    //区域
    String arearNameStr;
    //结算类型
    String paymentTypeStr;
    //单据类型
    String billNameStr;
    //线路
    String lineStr;
    //物流
    String compareStr;
    //物流单号
    String logisticsNoStr;

    /**
     * Ids sent as request filters, set from dialog picks and null until a pick is made. The
     * payment and route ids become empty when the picked id is 0.
     */
    String areaidStr,customerIdStr,paymentIdStr,routeIdStr;
    /**
     * rlFirstLoad covers the screen until the first response, success or failure, hides it. Inside
     * it, rlLoad and rlClick swap between a loading state and a retry button.
     */
    RelativeLayout rlFirstLoad, rlLoad, rlClick, rlAddAccessoriesSearch;//首次加载  提示刷新  刷新按钮  搜索
    /**
     * Filled only from the first row of the response's totals table, and reset to ￥0 when that
     * table is missing or page 1 fails.
     */
    TextView tvTotalSale, tvTotalReduce,tvTotalCost,tvTotalNoBill;//销售金额 优惠金额  成本金额 未开票金额
    //开始时间  结束时间   客户   区域   结算方式  线路  物流
    TextView mTvBegindate, mTvEndDate, mTvCustom, mTvArea, mTvSettleType, mtvLine2, mTvCompare;

    /**
     * Dimming view, shown while the search popup is open and hidden again by the popup's dismiss
     * listener.
     */
    View mViewHuise;

    XListView mLvSellOut;//销售出库列表
    /**
     * The same list instance is handed to the adapter, so it must be changed in place
     * (clear/addAll) and then followed by notifyDataSetChanged; assigning a new list would leave
     * the adapter showing the old one.
     */
    List<Map<String,Object>> mList;
    HjSellOutAdapt mHjSellOutAdapt;

    /**
     * 1-based page number. onLoadMore raises it before the request, and the offline, empty-page
     * and failure paths lower it again, so it ends on the last page actually loaded.
     */
    int pageIndex = 1;
    int pageSize = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_out);
        initView();
    }

    private void initView() {
        //获取当前系统时间
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. The parts are not zero-padded, so the fourth
        // month gives "4", not "04", which matches the format the date dialog writes.
        String nian = c.get(Calendar.YEAR) + "";
        String yue = (c.get(Calendar.MONTH)+1) + "";
        String ri = c.get(Calendar.DAY_OF_MONTH) + "";
        begindateStr = nian+"-"+yue+"-1";
        enddateStr = nian+"-"+yue+"-"+ri;

        tvTotalSale = findViewById(R.id.tv_total_sale);
        tvTotalReduce = findViewById(R.id.tv_total_reduce);
        tvTotalCost = findViewById(R.id.tv_total_cost);
        tvTotalNoBill = findViewById(R.id.tv_total_no_bill);
        mViewHuise = findViewById(R.id.view_huse);
        ((TextView)findViewById(R.id.tv_title)).setText("销售出库");

        rlFirstLoad = findViewById(R.id.first_load);
        // Both views are searched inside rlFirstLoad, not the whole layout.
        rlLoad = rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        //返回
        findViewById(R.id.rl_back).setOnClickListener(this);
        //搜索
        rlAddAccessoriesSearch = findViewById(R.id.rl_add_accessories_search);
        rlAddAccessoriesSearch.setOnClickListener(this);
        rlAddAccessoriesSearch.setVisibility(View.VISIBLE);
        //左右滑动监听
        setScrollerListener(
                new ScrollerListener() {
                    @Override
                    public void right() {
                        finish();
                    }

                    @Override
                    public void left() {
                        showPopuWindow(rlAddAccessoriesSearch);
                    }
                }
        );
        //销售出库列表
        mLvSellOut = (XListView) findViewById(R.id.lv_sell_out);
        // Touches on the list go to the inherited gesture detector, so the left/right swipes
        // registered above still work over the list.
        mLvSellOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return HjSellOutActivity.this.mDetector.onTouchEvent(event);

            }
        });
        // mList must exist before the adapter is built around it.
        mList = new ArrayList<>();
        mHjSellOutAdapt = new HjSellOutAdapt(HjSellOutActivity.this, mList);
        mLvSellOut.setAdapter(mHjSellOutAdapt);
        mLvSellOut.setPullRefreshEnable(true);
        mLvSellOut.setPullLoadEnable(true);
        mLvSellOut.setXListViewListener(HjSellOutActivity.this);
        mLvSellOut.setOnItemClickListener(HjSellOutActivity.this);

        // Starts the first load; the request itself goes out about 2000 ms later from the posted
        // task.
        onRefresh();
    }

    protected void getRePortNOReceiveAbleList() {

        // Offline: show the retry button and stop the load-more footer. The page bump made by
        // onLoadMore is undone, so 3 goes back to 2 while 1 stays 1.
        if (!ConnectivityUtil.isOnline(HjSellOutActivity.this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            dismissLoadDialog();
            mLvSellOut.stopLoadMore();
            if (pageIndex > 1)
                pageIndex -= 1;
            return;
        }
        // Without a logged-in user no request is sent; only the loading dialog is closed and a
        // toast shown.
        if (mUser == null) {
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }

        // Filter fields are passed as they stand, so any filter never picked goes out as null and
        // an explicitly cleared one as "". orderby is always empty.
        Paramats paramats = new Paramats("RePortNOReceiveAbleList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);

        // Dates are in the unpadded year-month-day form built by initView and showDateDialog.
        paramats.setParameter("begindate", begindateStr);
        paramats.setParameter("enddate", enddateStr);
        paramats.setParameter("customerid", customerIdStr);
        paramats.setParameter("orderby", "");
        paramats.setParameter("areaid", areaidStr);
        paramats.setParameter("billname", billNameStr);
        paramats.setParameter("paymentid", paymentIdStr);
        paramats.setParameter("routeid", routeIdStr);
        // logisticsname carries the picked logistics name, and freightcode carries the number
        // typed into the popup when Search was pressed.
        paramats.setParameter("logisticsname", compareStr);
        paramats.setParameter("freightcode", logisticsNoStr);

        // One page of pageSize rows (10) at the current 1-based pageIndex.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;

        paramats.Pager = pager;
        // The reply is handled by the inner listener, which updates this activity's list, totals
        // and pageIndex.
        ApiCaller2 apiCaller = new ApiCaller2(new RePortNOReceiveAbleListener(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    @Override
    public void onClick(View v) {
        // Besides the back, retry and search buttons, the popup's date, customer, area,
        // settlement, line and logistics fields register this method as their listener, so their
        // cases land here too.
        switch (v.getId()){
            case R.id.tv_area://区域
                // Picking an area stores its id and shows its name. The id is parsed as a double
                // and cut to an int, so "12.0" is sent as "12". Unlike route and payment, an id of
                // 0 is kept as "0".
                showPublicDialog(3,6,"","",this, new HandleDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mPublicDialog != null && !isFinishing())
                            mPublicDialog.dismiss();
                        Map map = mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("id"))){
                            areaidStr = (int) StringUtil.parseDouble(map.get("id").toString())+"";
                        }
                        if (!StringUtil.isEmpty(map.get("name"))){
                            arearNameStr = map.get("name").toString();
                            mTvArea.setText(arearNameStr);
                        }

                    }
                });
                break;
            case R.id.rl_back:
                finish();
                break;
            // Retry after an offline attempt: switch back to the loading state and reload from
            // page 1.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.rl_add_accessories_search:
                showPopuWindow(v);
                break;
            // The date dialog's argument selects the target field: 1 writes the begin date and 0
            // writes the end date.
            case R.id.tv_begin_date:
                showDateDialog(1);
                break;
            case R.id.tv_end_date:
                showDateDialog(0);
                break;
            case R.id.tv_custom://客户
                // Fuzzy customer search. A pick sets the name and the id (cut to an int like the
                // area id), and the no-value callback clears both so the customer filter is
                // dropped.
                showCustomDialog(0, customNameStr, 0, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing())
                            mfuzzyQueryDialog.dismiss();
                        Map map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("myname"))){
                            customNameStr = map.get("myname").toString();
                            mTvCustom.setText(customNameStr);
                        }
                        if (!StringUtil.isEmpty(map.get("customerid"))){
                            customerIdStr = (int) StringUtil.parseDouble(map.get("customerid").toString())+"";
                        }
                    }

                    @Override
                    public void setValue(String carStr) {

                    }

                    @Override
                    public void noValueListenener() {
                        customNameStr = "";
                        mTvCustom.setText(customNameStr);
                        customerIdStr = "";
                    }

                });
                break;
            case R.id.tv_line2://线路
                // Route pick. An id of 0 is turned into "" so no route filter is sent. The search
                // button also clears routeIdStr when the line text is empty.
                showPublicDialog(0,6,"","",this, new HandleDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mPublicDialog != null && !isFinishing())
                            mPublicDialog.dismiss();
                        Map map = mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("id"))){
                            routeIdStr = (int) StringUtil.parseDouble(map.get("id").toString())+"";
                            if (StringUtil.isSame("0",routeIdStr)) routeIdStr = "";
                        }
                        if (!StringUtil.isEmpty(map.get("name"))){
                            lineStr = map.get("name").toString();
                            mtvLine2.setText(lineStr);
                        }

                    }
                });
                break;
            case R.id.tv_settle_type://结算方式
                // Settlement-type pick; an id of 0 likewise becomes "" so the filter is omitted.
                showPublicDialog(2,6,"","",this, new HandleDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mPublicDialog != null && !isFinishing())
                            mPublicDialog.dismiss();
                        Map map = mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("id"))){
                            paymentIdStr = (int) StringUtil.parseDouble(map.get("id").toString())+"";
                            if (StringUtil.isSame(paymentIdStr,"0")) paymentIdStr = "";
                        }
                        if (!StringUtil.isEmpty(map.get("name"))){
                            paymentTypeStr = map.get("name").toString();
                            mTvSettleType.setText(paymentTypeStr);
                        }

                    }
                });
                break;
            case R.id.tv_compare://物流
                // Logistics search stores only the chosen name, which is sent as logisticsname;
                // the no-value callback clears it.
                showCustomDialog(0, compareStr, 4, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing())
                            mfuzzyQueryDialog.dismiss();
                        Map map = mListSearch.get(posiontion);

                        if (!StringUtil.isEmpty(map.get("myname"))){
                            compareStr = map.get("myname").toString();
                            mTvCompare.setText(compareStr);
                        }

                    }

                    @Override
                    public void setValue(String carStr) {

                    }

                    @Override
                    public void noValueListenener() {
                        compareStr = "";
                        mTvCompare.setText(compareStr);
                    }
                });

                break;
        }
        // Runs for every click, after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @Methods Name showDateDialog
     * @Description 显示日期dialog
     * @return void
     * @param what
     */
    private void showDateDialog(final int what)
    {
        //1.弹出一个放置DatePicker的对话框View
        LayoutInflater inflater = LayoutInflater.from(this);
        // A new picker view is inflated on every call. It starts at today, not at the field's
        // current value.
        final View view = inflater.inflate(R.layout.dialog_date,null);
        final DatePicker datePicker = (DatePicker)view.findViewById(R.id.dataPicker);
        Calendar c = Calendar.getInstance();

        //初始化DatePicker为当前时间
        datePicker.updateDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));

        //2.弹出DatePicker设置时间
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置日期")
                .setView(view)
                .setNegativeButton("取消",null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //3.获取时间，并更新时间，根据需要进行其他UI操作
                        int year = datePicker.getYear();
                        int day = datePicker.getDayOfMonth();
                        // DatePicker months are zero-based, hence the +1; the result is unpadded
                        // like initView's.
                        int month = datePicker.getMonth()+1;//在DatePicker里存储的时间，月份会比实际少1
                        // Only the stored string and the popup label change here; no reload
                        // happens until Search is pressed. Values of what other than 0 and 1 are
                        // ignored.
                        if (what == 1) {
                            begindateStr = year + "-" + month + "-" + day;
                            mTvBegindate.setText(begindateStr);
                        } else if (what == 0) {
                            enddateStr = year + "-" + month + "-" + day;
                            mTvEndDate.setText(enddateStr);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }

    /**
     * Builds a new popup on every call and re-points the popup widget fields to it, so the dialog
     * callbacks in onClick update the popup currently on screen. Those fields stay null until this
     * method has run once. Every widget is filled from the stored filter strings, so choices
     * survive closing and reopening the popup.
     */
    private void showPopuWindow(final View v)
    {
        View view = getLayoutInflater().inflate(R.layout.ppw_sale_library_search_info, null);

        View huiseView = view.findViewById(R.id.view_huise);
        Button mBSearch = (Button) view.findViewById(R.id.bn_search);
        //开始时间
        mTvBegindate = (TextView) view.findViewById(R.id.tv_begin_date);
        mTvBegindate.setText(begindateStr);
        mTvBegindate.setOnClickListener(this);
        //截止时间
        mTvEndDate = (TextView) view.findViewById(R.id.tv_end_date);
        mTvEndDate.setOnClickListener(this);
        mTvEndDate.setText(enddateStr);
        //客户
        mTvCustom = (TextView) view.findViewById(R.id.tv_custom);
        mTvCustom.setText(customNameStr);
        mTvCustom.setOnClickListener(this);
        //区域
        mTvArea = (TextView) view.findViewById(R.id.tv_area);
        mTvArea.setText(arearNameStr);
        mTvArea.setOnClickListener(this);
        //单据类型
        Spinner spType = (Spinner) view.findViewById(R.id.sp_type);
        String[] countries = getResources().getStringArray(R.array.type);
        ArrayAdapter adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,countries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spType.setAdapter(adapter);
        // The stored bill-type code picks the spinner row: SS=1, ST=2, SL=3, UnSL=4. Any other
        // value, including null or "", leaves row 0.
        if(StringUtil.isSame(billNameStr, "SS")){
            spType.setSelection(1);
        } else if (StringUtil.isSame(billNameStr, "ST")){
            spType.setSelection(2);
        } else if (StringUtil.isSame(billNameStr, "SL")){
            spType.setSelection(3);
        } else if (StringUtil.isSame(billNameStr, "UnSL")){
            spType.setSelection(4);
        }
        // Mirrors the mapping above, so a selection writes the code back into billNameStr at once;
        // row 0 means no bill-type filter.
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    billNameStr = "";

                } else if(position == 1){
                    billNameStr = "SS";

                } else if (position == 2){
                    billNameStr = "ST";

                } else if (position == 3){
                    billNameStr = "SL";

                } else if (position == 4){
                    billNameStr = "UnSL";

                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                billNameStr = "";
            }
        });

        //结算方式
        mTvSettleType = (TextView) view.findViewById(R.id.tv_settle_type);
        mTvSettleType.setText(paymentTypeStr);
        mTvSettleType.setOnClickListener(this);

        //线路
        mtvLine2 = (TextView) view.findViewById(R.id.tv_line2);
        mtvLine2.setText(lineStr);
        mtvLine2.setOnClickListener(this);

        //物流
        mTvCompare = (TextView) view.findViewById(R.id.tv_compare);
        mTvCompare.setText(compareStr);
        mTvCompare.setOnClickListener(this);

        //物流单号
        final EditText etNoLogistics = (EditText) view.findViewById(R.id.et_no_logistics);
        etNoLogistics.setText(logisticsNoStr);

        // Dims the screen behind the popup; the dismiss listener hides it again.
        if (mViewHuise.getVisibility() == View.GONE)
            mViewHuise.setVisibility(View.VISIBLE);

        int screenWidth = CommonUtil.getScreenWidth(this);
        // The popup spans the full screen width and matches its parent's height, and drops down
        // from the view that opened it.
        final PopupWindow mPw = new PopupWindow(view, screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        // Outside-touchable and focusable, with a transparent ColorDrawable(0) background, so a
        // tap outside or the back key closes it.
        mPw.setOutsideTouchable(true);
        mPw.setFocusable(true);
        mPw.setAnimationStyle(R.style.popwin_anim_style);
        mPw.setBackgroundDrawable(new ColorDrawable(0));
        mPw.showAsDropDown(v, 0, 0);
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mViewHuise.getVisibility()==View.VISIBLE)
                    mViewHuise.setVisibility(View.GONE);
            }
        });
        mBSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty line label means no route, so the route id is cleared to match before
                // the search runs.
                if (StringUtil.isEmpty(mtvLine2.getText().toString())){
                    routeIdStr="";
                }
                // The logistics number is read only here, so typing without pressing Search
                // changes nothing.
                logisticsNoStr = etNoLogistics.getText().toString();
                mPw.dismiss();

                // A new loading dialog per search. The response listener dismisses it; the offline
                // path above also calls dismissLoadDialog.
                loadDialog = DialogUtil.createLoadingDialog(HjSellOutActivity.this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing())
                    loadDialog.show();

                onRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Tapping the grey area of the popup layout closes it without searching.
        huiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPw != null)
                    mPw.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of mList, so the first data row arrives as position 1 and
        // maps to mList.get(0).
        Map<String, Object> map = mList.get(position - 1);
        SerializableMap myMap = new SerializableMap();
        myMap.setMap(map);
        // The tapped row's map is wrapped in a SerializableMap and passed under the key
        // "currentMap" to the detail screen.
        Intent intent = new Intent(HjSellOutActivity.this,HjSellOutDetailActivity.class);
        intent.putExtra("currentMap",myMap);
        startActivity(intent);

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 结束刷新
     */
    private void onLoad() {
        // Only the pull-to-refresh indicator is stopped here. The load-more footer is stopped in
        // the request's offline path or in the response listener.
        mLvSellOut.stopRefresh();
    }

    /**
     * 刷新list数据
     */
    @Override
    public void onRefresh() {
        // After about 2000 ms, goes back to page 1 and sends the request. onLoad then stops the
        // refresh indicator straight away, before the reply has arrived. mList is cleared only
        // when page 1's reply comes back.
        mLvSellOut.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                getRePortNOReceiveAbleList();

                onLoad();
            }
        },2000);
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMore() {
        // Asks for the next page after about 2000 ms. If the request cannot be sent, or the page
        // comes back empty or fails, pageIndex is stepped back so the next load-more asks for the
        // same page again.
        mLvSellOut.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex += 1;
                getRePortNOReceiveAbleList();

                onLoad();
            }
        },2000);
    }

    /**
     * Runs on the activity's views and fields directly, so it depends on the shared pageIndex
     * holding the page that was requested.
     */
    private class RePortNOReceiveAbleListener extends DefaultHttpCallback{
        public RePortNOReceiveAbleListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            // "table" holds the report rows and "totaltable" holds the summary totals.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> maps = returnValue.getDataTableFieldValue("table");
            List<Map<String, Object>> maps1 = returnValue.getDataTableFieldValue("totaltable");
            // Page 1 replaces the list and later pages append to it. A later page with no rows
            // keeps the loaded rows, steps pageIndex back and ends load-more. An empty first page
            // clears the list and passes -1 to setResult.
            if (maps != null && maps.size() > 0){
                if (pageIndex == 1){
                    mList.clear();
                }
                // setResult receives the number of rows in this page; the empty first page below
                // passes -1 instead.
                mLvSellOut.setResult(maps.size());
                mLvSellOut.stopLoadMore();
                mList.addAll(maps);
                mHjSellOutAdapt.notifyDataSetChanged();
            } else {
                if (pageIndex == 1){
                    mList.clear();
                    mHjSellOutAdapt.notifyDataSetChanged();
                    mLvSellOut.setResult(-1);
                    mLvSellOut.stopLoadMore();
                } else {
                    pageIndex -= 1;
                    mLvSellOut.stopLoadMore();
                }

            }

            // Totals come from the first totals row only. A key that is missing or empty keeps
            // that label's previous text. Each present value is rounded to two places half-up, so
            // "1234.5" shows ￥1234.50 and "0.005" shows ￥0.01.
            if (maps1 != null && maps1.size() > 0) {
                Map map = maps1.get(0);

                if (!StringUtil.isEmpty(map.get("tlamt"))) {
                    String tlamt = map.get("tlamt").toString();
                    if (StringUtil.isEmpty(tlamt)) {
                        tvTotalSale.setText("￥0");
                    } else {
                        BigDecimal bg = new BigDecimal(tlamt);
                        bg = bg.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tvTotalSale.setText("￥" + bg.toPlainString());
                    }
                }

                if (!StringUtil.isEmpty(map.get("decamt"))) {
                    String decamt = map.get("decamt").toString();
                    if (StringUtil.isEmpty(decamt)) {
                        tvTotalReduce.setText("￥0");
                    } else {
                        BigDecimal bg = new BigDecimal(decamt);
                        bg = bg.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tvTotalReduce.setText("￥" + bg.toPlainString());
                    }
                }

                if (!StringUtil.isEmpty(map.get("tlfamt"))) {
                    String tlfamt = map.get("tlfamt").toString();
                    if (StringUtil.isEmpty(tlfamt)) {
                        tvTotalCost.setText("￥0");
                    } else {
                        BigDecimal bg = new BigDecimal(tlfamt);
                        bg = bg.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tvTotalCost.setText("￥" + bg.toPlainString());
                    }
                }

                if (!StringUtil.isEmpty(map.get("unpaidamt"))) {
                    String unpaidamt = map.get("unpaidamt").toString();
                    if (StringUtil.isEmpty(unpaidamt)) {
                        tvTotalNoBill.setText("￥0");
                    } else {
                        BigDecimal bg = new BigDecimal(unpaidamt);
                        bg = bg.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tvTotalNoBill.setText("￥" + bg.toPlainString());
                    }
                }

            } else {
                // No totals table at all: all four labels show ￥0.
                tvTotalSale.setText("￥0");
                tvTotalReduce.setText("￥0");
                tvTotalCost.setText("￥0");
                tvTotalNoBill.setText("￥0");
            }

        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null){
                ToastUtil.showToast(getApplicationContext(),returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(),getString(R.string.server_error));
            }
            // A failed first page empties the list and zeros the totals. A failed later page keeps
            // the rows and steps pageIndex back, so after page 3 fails the next load-more asks for
            // page 3 again.
            if (pageIndex == 1){
                mList.clear();
                mHjSellOutAdapt.notifyDataSetChanged();
                mLvSellOut.setResult(-1);
                tvTotalSale.setText("￥0");
                tvTotalReduce.setText("￥0");
                tvTotalCost.setText("￥0");
                tvTotalNoBill.setText("￥0");
            } else {
                pageIndex -= 1;
            }
            // Ends the load-more footer in both cases.
            mLvSellOut.stopLoadMore();

        }
    }
}
