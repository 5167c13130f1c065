/*
 * Lists monthly orders under a date range chosen from a popup of four presets. initView sets the
 * range to the current month and fills the list with four empty row maps for MonthOrderdAdapt.
 * Tapping the date area opens the popup, whose preset buttons route back through this activity's
 * onClick to getDate. getDate closes the popup and rewrites the begin and end labels. Tapping the
 * first row opens PayMonthOrdersDetailActivity.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.adapt.MonthOrderdAdapt;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayMonthOrdersActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    MonthOrderdAdapt monthOrderdAdapt;
    PopupWindow mDatePopupWindow;
    TextView mTvBeginDate;
    TextView mTvEndDate;
    /**
     * Row data for the adapter; four empty maps are added in initView, so the list shows four
     * rows.
     */
    List<Map<String, Object>> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_month_orders);
        initView();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("订单列表");
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.jianma_ll_date).setOnClickListener(this);
        mTvBeginDate = findViewById(R.id.tv_begin_date);
        mTvEndDate = findViewById(R.id.tv_end_date);
        ListView lvOreders = findViewById(R.id.lv_oreders);
        // Type 1 starts the range on the first day of the current month; this runs before the list
        // is set up and needs the date labels to be found first.
        getDate(1);
        mList = new ArrayList<>();
        mList.add(new HashMap<String, Object>());
        mList.add(new HashMap<String, Object>());
        mList.add(new HashMap<String, Object>());
        mList.add(new HashMap<String, Object>());
        monthOrderdAdapt = new MonthOrderdAdapt(this, mList);
        lvOreders.setAdapter(monthOrderdAdapt);
        lvOreders.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // The popup's buttons share this listener, so the tv_year through tv_month cases below
            // only fire from views inflated in showDatePop.
            case R.id.jianma_ll_date:
                showDatePop(v);
                break;
            case R.id.tv_year:
                getDate(0);
                break;
            case R.id.tv_six_month:
                getDate(3);
                break;
            case R.id.tv_three_month:
                getDate(2);
                break;
            case R.id.tv_month:
                getDate(1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 0年度 1月度 2三个月 3六个月
     * @param dateType
     */
    private void getDate(int dateType) {
        // The popup is closed first so that choosing a preset also hides it; on first use from
        // initView it is still null. The end date is always today. Type 0 starts on January 1 of
        // this year. Type 1 adds 1 to the 0-based Calendar.MONTH, so March gives "-3-01" without
        // zero padding. Types 2 and 3 subtract 3 or 6 months from today, and Calendar moves the
        // year back when needed. Any other value leaves the begin label empty.
        if (mDatePopupWindow != null) {
            mDatePopupWindow.dismiss();
        }
        String curDate = StringUtil.getCurrentDate();
        Calendar now = Calendar.getInstance();
        int curYear = now.get(Calendar.YEAR);
        String startDate = "";
        if (dateType == 0) {
            startDate = curYear + "-01-01";
        } else if (dateType == 1) {
            int curMonthe = now.get(Calendar.MONTH) + 1;
            startDate = curYear + "-" + curMonthe + "-01";
        } else if (dateType == 2) {
            now.add(Calendar.MONTH, -3);
            Date beginDate = now.getTime();
            startDate = StringUtil.formatDate(beginDate);
        } else if (dateType == 3) {
            now.add(Calendar.MONTH, -6);
            Date beginDate = now.getTime();
            startDate = StringUtil.formatDate(beginDate);
        }
        mTvBeginDate.setText(startDate);
        mTvEndDate.setText(curDate);
    }

    private void showDatePop(View view) {
        View dateView = LayoutInflater.from(this).inflate(R.layout.ppw_month_statics_date_select, null);
        dateView.findViewById(R.id.tv_year).setOnClickListener(this);
        dateView.findViewById(R.id.tv_six_month).setOnClickListener(this);
        dateView.findViewById(R.id.tv_three_month).setOnClickListener(this);
        dateView.findViewById(R.id.tv_month).setOnClickListener(this);
        // The popup is a quarter of the screen wide, e.g. 270 px on a 1080 px screen, and
        // focusable so it takes touches.
        mDatePopupWindow = new PopupWindow(dateView, CommonUtil.getScreenWidth(getApplicationContext()) / 4,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mDatePopupWindow.setTouchable(true);
        // A background drawable is set together with outside touchable, so tapping outside the
        // popup closes it.
        mDatePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mDatePopupWindow.setOutsideTouchable(true);
        mDatePopupWindow.showAsDropDown(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the first row opens the detail screen; other rows are only recorded by the tracking
        // call.
        if (position == 0) {
            Intent intent = new Intent(this, PayMonthOrdersDetailActivity.class);
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
