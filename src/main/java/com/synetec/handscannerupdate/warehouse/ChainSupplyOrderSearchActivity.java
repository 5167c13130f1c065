/*
 * Search form for supply orders with a start-date field and an end-date field. Tapping either
 * field opens a date picker popup at the bottom of the screen, dims the window while the popup
 * shows, and restores it when the popup is dismissed. The search button starts
 * ChainStorageActivity and the back button finishes this activity. Both date fields share one
 * lazily created picker, and isStartPag records which field opened it last.
 */
package com.synetec.handscannerupdate.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Calendar;

public class ChainSupplyOrderSearchActivity extends BaseActivity implements View.OnClickListener, DataPickerPopWindow.PopDataPickerWindow {
    /**
     * Both views are bound in initView, so they stay null until onCreate has run.
     */
    TextView tvTimeStart;
    TextView tvTimeEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_chain_supply_order_search);
        initView();
    }

    private void initView() {
        tvTimeEnd = (TextView) findViewById(R.id.tv_timeEnd);
        tvTimeEnd.setOnClickListener(this);
        tvTimeStart = (TextView) findViewById(R.id.tv_timeStart);
        tvTimeStart.setOnClickListener(this);
        // The rl_search row from the layout is hidden on this screen.
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView) findViewById(butterknife.R.id.title)).setText("联盟供应商订单搜索");
        ((TextView) findViewById(R.id.tv_reset_search)).setText(Html.fromHtml("<u>重置查询</u>"));
        ((RelativeLayout) findViewById(com.mj_library.R.id.rl_back)).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    /**
     * The picker is created on the first date tap and reused for every later tap from either
     * field, so its initial date comes only from that first tap.
     */
    DataPickerPopWindow dataPickerPopWindow;
    // 1: start date is being picked, 2: end date is being picked
    int isStartPag;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_timeStart:
                isStartPag = 1;
                // Today's date is read on every tap, but it reaches the picker only when the
                // picker is being constructed.
                Calendar calendar = Calendar.getInstance();
                int yearNum = calendar.get(Calendar.YEAR);
                int monthNum = calendar.get(Calendar.MONTH);
                int dayNum = calendar.get(Calendar.DAY_OF_MONTH);
                if (dataPickerPopWindow == null) {
                    // Calendar.MONTH is zero-based (0 for January, 11 for December), and it is
                    // passed through unchanged.
                    dataPickerPopWindow = new DataPickerPopWindow(this, yearNum, monthNum, dayNum, 1900, "选择日期");
                    // The activity itself receives the picked date through the PopDataPickerWindow
                    // callback.
                    dataPickerPopWindow.setOnBirthdayListener(this);
                }
                // The background dims to 0.4 before the popup shows. The dismiss listener below
                // sets it back to 1, and without that the window would stay dim after the picker
                // closes.
                dataPickerPopWindow.backgroundAlpha(ChainSupplyOrderSearchActivity.this, (float) 0.4);
                // A new listener replaces the previous one on each tap, so only one restore runs
                // for each dismissal.
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(ChainSupplyOrderSearchActivity.this, (float) 1);
                    }
                });
                dataPickerPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // This branch repeats the start-date branch step for step. It differs only in setting
            // isStartPag to 2, so both branches must change together.
            case R.id.tv_timeEnd:
                isStartPag = 2;
                Calendar calendar2 = Calendar.getInstance();
                int yearNum2 = calendar2.get(Calendar.YEAR);
                int monthNum2 = calendar2.get(Calendar.MONTH);
                int dayNum2 = calendar2.get(Calendar.DAY_OF_MONTH);
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(this, yearNum2, monthNum2, dayNum2, 1900, "选择日期");
                    dataPickerPopWindow.setOnBirthdayListener(this);
                }
                dataPickerPopWindow.backgroundAlpha(ChainSupplyOrderSearchActivity.this, (float) 0.4);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(ChainSupplyOrderSearchActivity.this, (float) 1);
                    }
                });
                dataPickerPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_search:
                startActivity(new Intent(this, ChainStorageActivity.class));
                break;
        }
        // The tracking call runs after the switch for every clicked view, including back and
        // search.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void SaveData(String myDate) {

    }
}
