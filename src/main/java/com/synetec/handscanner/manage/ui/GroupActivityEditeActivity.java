/*
 * Edit screen for a group-buying activity, with a growing list of condition rows and begin/end
 * date fields. The "type" Intent extra is read first and passed to CondiationAdapt, which renders
 * the condition rows. Each row is an empty Map, and the "add condition" click appends one more.
 * Tapping either date field opens a DatePicker dialog that starts on today and writes the chosen
 * date into that field.
 */
package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.adapt.CondiationAdapt;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.ScrollViewWithListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupActivityEditeActivity extends BaseActivity implements View.OnClickListener {
    TextView tvBeginTime, tvEndTime;
    List<Map<String, Object>> mAdCondiation;
    CondiationAdapt mCondiationAdapt;
    /**
     * Defaults to -1 when the launching Intent has no "type" extra, and the adapter receives it
     * unchanged.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_activity_editor);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", -1);
        }
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView tvTile = (TextView) findViewById(R.id.tv_title);
        tvTile.setText("团购活动编辑");
        ImageView ivProducts = (ImageView) findViewById(R.id.iv_product);
        TextView tvProductNo = (TextView) findViewById(R.id.tv_no);
        TextView tvProductName = (TextView) findViewById(R.id.tv_name);
        tvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        tvBeginTime.setOnClickListener(this);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvEndTime.setOnClickListener(this);
        EditText etPriceSpike = (EditText) findViewById(R.id.et_price_spike);
        TextView tvLimitCount = (TextView) findViewById(R.id.tv_limit_count);
        findViewById(R.id.tv_add_condition).setOnClickListener(this);
        ScrollViewWithListView lvCondiction = (ScrollViewWithListView) findViewById(R.id.lv_condiction);
        mAdCondiation = new ArrayList<>();
        // Two empty maps seed the list, so the screen opens with two blank condition rows.
        mAdCondiation.add(new HashMap());
        mAdCondiation.add(new HashMap());
        mCondiationAdapt = new CondiationAdapt(this, mAdCondiation, type);
        lvCondiction.setAdapter(mCondiationAdapt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_back:
            finish();
            break;
        case R.id.tv_add_condition:
            if(mAdCondiation!=null){
                // Appends one more empty row; notifyDataSetChanged makes the adapter draw it.
                mAdCondiation.add(new HashMap());
                mCondiationAdapt.notifyDataSetChanged();
            }
            break;
        case R.id.tv_begin_time:
            // The argument 1 marks the begin field and 0 the end field; showDateDialog ignores any
            // other value.
            showDateDialog(1);
            break;
        case R.id.tv_end_time:
            showDateDialog(0);
            break;

        default:
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 弹出日期选择框
     * isBeginOrEnd=1 开始时间
     * isBeginOrEnd=0 结束时间
     */
    private void showDateDialog(final int isBeginOrEnd) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_date, null);
        final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.dataPicker);
        Calendar calNow = Calendar.getInstance();
        // 日期初始化为当天
        int calNowY = calNow.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the same as DatePicker, so it is passed to updateDate
        // without adjustment.
        int calNowM = calNow.get(Calendar.MONTH);
        int calNowD = calNow.get(Calendar.DAY_OF_MONTH);
        datePicker.updateDate(calNowY, calNowM, calNowD);
        new AlertDialog.Builder(GroupActivityEditeActivity.this).setTitle("设置日期").setView(dialogView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        int year = datePicker.getYear();
                        int dayOfMonth = datePicker.getDayOfMonth();
                        // DatePicker months start at 0, so one is added for display; the first
                        // month is shown as 1.
                        int month = datePicker.getMonth() + 1;
                        if (isBeginOrEnd == 1) {
                            // The parts are not zero-padded, so the fifth day of the third month
                            // appears as "3-5" after the year, not "03-05".
                            tvBeginTime.setText(year + "-" + month + "-" + dayOfMonth);
                        } else if (isBeginOrEnd == 0) {
                            tvEndTime.setText(year + "-" + month + "-" + dayOfMonth);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }
}
