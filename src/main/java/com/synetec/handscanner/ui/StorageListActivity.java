/*
 * Shows a paged, pull-to-refresh list of storage documents fetched from the ERP "Entrance"
 * endpoint. It supports keyword search, a filter dialog for a date range and a state, and opens a
 * detail screen for a tapped row. Every load goes through onRefresh or onLoadMore, which wait two
 * seconds, set pageIndex and call getServerData. ServerHttpListener then replaces or appends rows
 * in allList, the same list the adapter reads. The filter fields keywords, starTimeStr, endTimeStr
 * and selectPosition persist between loads and are read by each request. onResume reloads the list
 * when a "detail" value is present in the AppContext store.
 */
package com.synetec.handscanner.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.StorageListAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.http.UrlEncryptionUtil;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is its own click, row-click and XListView pull listener, so onClick, onItemClick,
 * onRefresh and onLoadMore below are all driven by the views wired up in init.
 */
public class StorageListActivity extends BaseActivity implements OnClickListener, OnItemClickListener, XListView.IXListViewListener {

    LinearLayout lyContent;
    EditText et_key;
    ImageView iv_search;
    RelativeLayout rlFirstLoad, rlLoad, rlClick;
    XListView mLvWarListView;//列表
    StorageListAdapt mStorageListAdapt;                //适配器
    /**
     * Identity values are copied from mUser in onCreate; keywords is set only when the search icon
     * is tapped.
     */
    String userId, rentId, chainId, keywords;  //用户身份
    /**
     * pageIndex is the 1-based page sent in the Pager. selectPosition is -1 while no state filter
     * is chosen, and otherwise holds the spinner index 0 to 3, which is sent as the state.
     */
    int pageIndex = 1, selectPosition = -1;                 //网络请求  页码  状态筛选
    /**
     * This instance is handed to StorageListAdapt, so it is cleared and appended in place rather
     * than replaced, and the adapter only shows changes after notifyDataSetChanged.
     */
    List<Map<String, Object>> allList = new ArrayList<>();  //所有数据
    TextView tvStartTime, tvEndTime;

    /**
     * Tells dateListener which field a picked date goes to: 1 for start and 2 for end. The tap
     * handlers set it just before the picker opens.
     */
    int timeFlag = 1;
    /**
     * Dates are kept as yyyy-MM-dd strings; an empty string makes the request leave out begindate
     * or enddate.
     */
    String starTimeStr = "", endTimeStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().addActivity(this);
        setContentView(R.layout.storage_list_activity);
        // When mUser is null the ids stay null, and getServerData returns without sending
        // anything, so the list never loads.
        if(mUser != null){
            userId = mUser.userid;
            userToken = mUser.userToken;
            rentId = mUser.rentid;
            chainId = mUser.chainid;
        }
        // The loading dialog is created here but shown only by search, the filter OK button or
        // onResume, so the first automatic load runs without it.
        loadDialog = com.synetec.handscanner.util.DialogUtil.createLoadingDialog(this, getResources().getString(R.string.wait));
        init();
    }

    private void init() {
        lyContent=findViewById(R.id.ly_content);
        RelativeLayout rlSearch = findViewById(R.id.rl_search);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tv_title = findViewById(R.id.tv_title);
        RelativeLayout rl_back = findViewById(R.id.rl_back);
        rlFirstLoad = findViewById(R.id.first_load);
        rlLoad = rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = rlFirstLoad.findViewById(R.id.rl_click);
        et_key = findViewById(R.id.et_key);
        iv_search = findViewById(R.id.iv_search);
        mLvWarListView = findViewById(R.id.lv_warehouse_list);
        // Touches go to mDetector first, and its result is returned, so the list handles a touch
        // itself only when the detector returns false.
        mLvWarListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });
        mStorageListAdapt = new StorageListAdapt(this, allList);
        mLvWarListView.setAdapter(mStorageListAdapt);
        tvContent.setText("过滤");
        tv_title.setText("入库单列表");
        rlSearch.setVisibility(View.VISIBLE);
        rlSearch.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        mLvWarListView.setOnItemClickListener(this);
        mLvWarListView.setPullRefreshEnable(true); // 启动刷新功能
        mLvWarListView.setPullLoadEnable(true);
        mLvWarListView.setXListViewListener(this);
        rlClick.setOnClickListener(this);
        // Starts the first load; the rows arrive at least two seconds later because onRefresh
        // posts its work with a delay.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:
                initDialog();
                break;
            case R.id.iv_search:
                // The keyword is read only when the search icon is tapped, so text typed without
                // tapping is not sent.
                keywords = et_key.getText().toString();
                loadDialog.show();
                onRefresh();
                break;
            case R.id.rl_click:
                // Swaps the retry view for the loading view before reloading; ServerHttpListener
                // swaps them back on a -1000 failure.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds a fresh filter dialog on each call. tvStartTime and tvEndTime are reassigned to this
     * dialog's views, and dateListener later writes into them.
     */
    private void initDialog() {
        final View v1;
        LayoutInflater Inflater1 = LayoutInflater.from(this);
        v1 = Inflater1.inflate(R.layout.avand_filter_dialog, null);
        tvStartTime = v1.findViewById(R.id.tv_start_time);
        tvEndTime = v1.findViewById(R.id.tv_end_time);

        final Spinner sp = v1.findViewById(R.id.sp);
        Button bn_cancle = v1.findViewById(R.id.bn_cancle);
        Button bn_ok = v1.findViewById(R.id.bn_ok);

        final Dialog avanDialog = new Dialog(this, R.style.alertView);
        Window window = avanDialog.getWindow();
        window.setGravity(Gravity.CENTER);

        // Restores the dates kept from earlier picks, because the dialog's views are new each
        // time.
        tvStartTime.setText(starTimeStr);
        tvEndTime.setText(endTimeStr);
        String[] string = {getString(R.string.zhengzaichucang),getString(R.string.addnew), getString(R.string.alreadstorage), getString(R.string.startdistribution)};
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_dropdown, string);
        sp.setAdapter(adapter);
        // A selectPosition of -1 matches no branch and leaves the spinner on its first item.
        if(selectPosition == 0){
            sp.setSelection(0);
        }else if(selectPosition == 1){
            sp.setSelection(1);
        }else if(selectPosition == 2){
            sp.setSelection(2);
        }else if(selectPosition == 3){
            sp.setSelection(3);
        }

        tvStartTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                timeFlag = 1;
                showDateDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvEndTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                timeFlag = 2;
                showDateDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A Spinner reports its initial selection to this listener once it is laid out. Opening
        // the dialog therefore sets selectPosition to at least 0 even without a choice, and later
        // requests send one state index instead of "0,2".
        sp.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    selectPosition = 0;
                } else if (position == 1) {
                    selectPosition = 1;
                } else if(position == 2) {
                    selectPosition = 2;
                } else if(position == 3) {
                    selectPosition = 3;
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        window.setWindowAnimations(R.style.mystyle);
        // The dialog is shown before its content is set, and the window is widened to full width
        // afterwards, so the layout size applies to the window already on screen.
        avanDialog.show();
        avanDialog.setContentView(v1);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bn_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                avanDialog.dismiss();
                tvStartTime.setText("");
                tvEndTime.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                avanDialog.dismiss();
                // A new loading dialog replaces the one held in loadDialog. The reload then uses
                // whatever filter values the dialog left in the fields.
                loadDialog = DialogUtil.createLoadingDialog(StorageListActivity.this, getResources().getString(R.string.wait));
                loadDialog.show();
                onRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 请求入库单列表的网络请求
     */
    private void getServerData() {
        if(mUser == null){
            return;
        }
        // Each call uses a new ApiCaller2 with a new ServerHttpListener, whose callbacks update
        // this activity's views and allList.
        ApiCaller2 mApiCaller = new ApiCaller2(new ServerHttpListener(this));
        Map<String, String> map = new HashMap<String, String>();
        Paramats p = new Paramats("GetOtherStorage", mUser.rentid);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        p.Pager = pager;
        p.setParameter("rentid", mUser.rentid);// 租户ID
        p.setParameter("chainid", mUser.chainid);   // 实体店
        p.setParameter("userid", mUser.userid);// 用户ID
        p.setParameter("usertoken", userToken);// 用户令牌
        p.setParameter("flag", -1);
        // Optional filters are added only when set, so an empty keyword or date leaves that key
        // out of the request.
        if (!StringUtil.isEmpty(keywords)) {
            p.setParameter("keyword", keywords);
        }
        if (!StringUtil.isEmpty(starTimeStr)) {
            p.setParameter("begindate", starTimeStr.trim());
        }
        if (!StringUtil.isEmpty(endTimeStr)) {
            p.setParameter("enddate", endTimeStr.trim());
        }
        // With no state chosen, the state is sent as the string "0,2"; otherwise it is sent as the
        // integer spinner index.
        if (selectPosition == -1) {
            p.setParameter("state", "0,2");   // 状态
        } else {
            p.setParameter("state", selectPosition);   // 状态
        }

        // The parameters go through UrlEncryptionUtil before serializing, so the JSON placed under
        // "data" is built from p after that call.
        UrlEncryptionUtil.encryption(p);
        map.put("data", GsonUtil.converToJson(p));
        RequestEntity requestEntity = new RequestEntity(Constant.getErpUrl(this) + "Entrance",
                1, map);
        mApiCaller.call(requestEntity, this, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is one ahead of allList, so position 1 maps to allList index 0.
        Map<String, Object> map = allList.get(position - 1);
        Intent intent = new Intent(this, StorageDetailActivity.class);
        // If a value has another type, for example if state is not a Double, the cast throws and a
        // toast is shown. The detail screen still opens with the extras that were set before the
        // failure.
        try {
            intent.putExtra("mid", map.get("id") + "");
            intent.putExtra("docno", (String) map.get("docno"));
            intent.putExtra("statename", (String) map.get("statenames"));
            intent.putExtra("state", (Double) map.get("state"));
        } catch (Exception e) {
            ToastUtil.showToast(getApplicationContext(), "显示数据格式问题");
        }
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Stops only the pull-down indicator; the load-more footer is stopped by the HTTP callbacks.
     */
    private void onLoad() {
        mLvWarListView.stopRefresh();
    }

    /**
     * The reset to page 1 happens inside the delayed task, not when onRefresh is called. The
     * refresh indicator is stopped right after the request is sent, before any response arrives.
     */
    @Override
    public void onRefresh() {
        // 延迟2秒获取数据
        mLvWarListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                getServerData();
                onLoad();
            }
        }, 2000);
    }

    /**
     * Uses the same two-second delay as onRefresh, and here too onLoad stops only the refresh
     * indicator.
     */
    @Override
    public void onLoadMore() {
        mLvWarListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Incremented before the request; a failure steps it back, so the next pull-up
                // asks for the failed page again.
                pageIndex++;
                getServerData();
                onLoad();
            }
        }, 2000);
    }

    /**
     * 弹出日期选择器对话框(日期控件)
     */
    private void showDateDialog() {
        // Opens on today's date, and setMaxDate with the current time keeps future days from being
        // picked.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        DatePickerDialog dialog = new DatePickerDialog(this, dateListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        DatePicker dp = dialog.getDatePicker();
        dp.setCalendarViewShown(false);// 让日历控件不显示
        dp.setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Formats the picked date as yyyy-MM-dd with zero-padded month and day. The picker's month is
     * zero-based, so monthOfYear 2 and dayOfMonth 5 become "03" and "05". Each branch updates both
     * the stored string and the view in the dialog currently open.
     */
    DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            if(timeFlag == 1){
                String monthStr=null,dayStr=null;
                if(monthOfYear+1 < 10){
                    monthStr="0"+(monthOfYear+1);
                }else{
                    monthStr=""+(monthOfYear+1);
                }
                if(dayOfMonth<10){
                    dayStr="0"+dayOfMonth;
                }else{
                    dayStr=""+dayOfMonth;
                }
                starTimeStr=year+"-"+monthStr+"-"+dayStr;
                tvStartTime.setText(year + "-" + monthStr + "-" + dayStr);
            }else if(timeFlag == 2){
                String monthStr=null,dayStr=null;
                if(monthOfYear+1 < 10){
                    monthStr="0"+(monthOfYear+1);
                }else{
                    monthStr=""+(monthOfYear+1);
                }
                if(dayOfMonth<10){
                    dayStr="0"+dayOfMonth;
                }else{
                    dayStr=""+dayOfMonth;
                }
                endTimeStr=year+"-"+monthStr+"-"+dayStr;
                tvEndTime.setText(year + "-" + monthStr + "-" + dayStr);
            }
        }
    };

    /**
     * Receives the list response for the activity; both outcomes dismiss the loading dialog unless
     * the activity is finishing.
     */
    class ServerHttpListener extends DefaultHttpCallback {

        public ServerHttpListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String jsonString) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            // A successful response always hides the first-load area and reveals the list,
            // including when the page is empty.
            rlFirstLoad.setVisibility(View.GONE);
            lyContent.setVisibility(View.VISIBLE);
            LogFactory.createLog().i(jsonString);
            // Rows come from the "table" data table of the parsed ReturnValue.
            ReturnValue entity = GsonUtil.getPerson(jsonString, ReturnValue.class);
            List<Map<String, Object>> list = entity.getDataTableFieldValue("table");
            // Page 1 replaces the rows shown, even when it brings none.
            if (pageIndex == 1) {
                allList.clear();
            }
            // The list is told this page's row count and its load-more footer is stopped before
            // the rows are appended and the adapter is notified.
            mLvWarListView.setResult(list.size());
            mLvWarListView.stopLoadMore();
            allList.addAll(list);
            mStorageListAdapt.notifyDataSetChanged();           //适配器
        }

        @Override
        public void onResponseFailed(String jsonString) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue entity = GsonUtil.getPerson(jsonString, ReturnValue.class);
            // A State of -1000 keeps the first-load area and shows its tap-to-retry view, whose
            // handler calls onRefresh again. Any other failure reveals the list.
            if (entity.State == -1000) {
                rlLoad.setVisibility(View.GONE);
                rlClick.setVisibility(View.VISIBLE);
            } else {
                rlFirstLoad.setVisibility(View.GONE);
                lyContent.setVisibility(View.VISIBLE);
                // A failed later page with rows already shown steps pageIndex back and passes -2,
                // keeping those rows. A failed first page, or one with nothing shown, clears the
                // list and passes -1.
                if (allList != null && allList.size() > 0 && pageIndex > 1) {
                    pageIndex--;
                    mLvWarListView.setResult(-2);
                } else {
                    allList.clear();
                    mStorageListAdapt.notifyDataSetChanged(); 
                    mLvWarListView.setResult(-1);
                }
                // The server's Message text is shown for every failure other than -1000.
                ToastUtil.showmToast(getApplicationContext(), entity.Message, 1);
                mLvWarListView.stopLoadMore();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty "detail" value in the AppContext store triggers one reload. It is reset to
        // null before the reload, so later resumes do not repeat it.
        if (!StringUtil.isEmpty(AppContext.getInstance().get("detail"))) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.show();
            }
            AppContext.getInstance().put("detail", null);
            onRefresh();
        }
    }

}
