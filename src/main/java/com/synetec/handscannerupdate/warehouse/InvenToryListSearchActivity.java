/*
 * Search screen for stock check lists whose shown controls are a back button and two date fields.
 * Tapping either date records which field is being edited in dateField and opens one shared
 * DataPickerPopWindow at the bottom, dimming the background until it is dismissed. The picker
 * reports back through SaveData, registered with setOnBirthdayListener.
 */
package com.synetec.handscannerupdate.warehouse;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Calendar;

public class InvenToryListSearchActivity extends BaseActivity implements View.OnClickListener, DataPickerPopWindow.PopDataPickerWindow {

    TextView tvTimeStart, tvTimeEnd;
    /**
     * 1 while the start date is being picked, 2 for the end date. It is set before the picker
     * opens.
     */
    int dateField ;
    DataPickerPopWindow dataPickerPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_inventory_list_search);
        initView();
    }

    private void initView() {
        tvTimeEnd = findViewById(R.id.tv_timeEnd);
        tvTimeEnd.setOnClickListener(this);
        tvTimeStart = findViewById(R.id.tv_timeStart);
        tvTimeStart.setOnClickListener(this);

        // The search button from the shared layout is hidden here, and the reset label is
        // underlined through Html.fromHtml.
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView)findViewById(butterknife.R.id.title)).setText("\u76d8\u70b9\u5355\u67e5\u8be2");
        ((TextView)findViewById(R.id.tv_reset_search)).setText(Html.fromHtml("<u>\u91cd\u7f6e\u67e5\u8be2</u>"));

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_timeStart:
                dateField = 1;
                Calendar calendar1 = Calendar.getInstance();
                int startyear1 = calendar1.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so in March this gives 2, which is passed to the
                // picker unchanged.
                int startmonthOfYear1 = calendar1.get(Calendar.MONTH);
                int startdayOfMonth1 = calendar1.get(Calendar.DAY_OF_MONTH);
                // The picker is built once, on whichever date field is tapped first. Later taps on
                // either field reuse it without passing the current date again.
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(this, startyear1, startmonthOfYear1,
                            startdayOfMonth1, 1900, "\u9009\u62e9\u65e5\u671f");
                    dataPickerPopWindow.setOnBirthdayListener(this);
                }
                // The background is dimmed to 0.4 while the picker shows. The dismiss listener,
                // replaced on every tap, restores it to 1.
                dataPickerPopWindow.backgroundAlpha(InvenToryListSearchActivity.this, 0.4f);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(InvenToryListSearchActivity.this, 1f);
                    }
                });
                dataPickerPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                break;
            case R.id.tv_timeEnd:
                dateField = 2;
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int monthOfYear = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(this, year, monthOfYear,
                            dayOfMonth, 1900, "\u9009\u62e9\u65e5\u671f");
                    dataPickerPopWindow.setOnBirthdayListener(this);
                }
                dataPickerPopWindow.backgroundAlpha(InvenToryListSearchActivity.this, 0.4f);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(InvenToryListSearchActivity.this, 1f);
                    }
                });
                dataPickerPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Callback from DataPickerPopWindow with the picked value as a string.
     */
    @Override
    public void SaveData(String returnValue) {
    }
}
