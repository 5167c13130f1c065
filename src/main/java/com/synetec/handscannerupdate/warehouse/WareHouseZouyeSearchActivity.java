/*
 * Sets up a search screen with start and end date fields and a back control that finishes the
 * activity, and it hides the rl_search row. Both date fields open one shared date-picker popup.
 * The popup is built lazily on the first date tap and reused after that. Each time it shows, it
 * dims the window to alpha 0.4 and restores 1.0 on dismissal. Every click is reported to the
 * SensorsData helper after the switch.
 */
package com.synetec.handscannerupdate.warehouse;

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

public class WareHouseZouyeSearchActivity extends BaseActivity implements View.OnClickListener, DataPickerPopWindow.PopDataPickerWindow {
    TextView tvTimeStart,tvTimeEnd;
    /**
     * Created on the first date tap and then kept, so both fields share one instance, and its
     * initial date is the day of that first tap.
     */
    DataPickerPopWindow dataPickerPopWindow;
    /**
     * Set to 1 for the start field and 2 for the end field before the picker shows, to tell the
     * two fields apart while they share one picker.
     */
    int isStartPag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_warehouse_zuoye_search);
        initView();
    }

    private void initView(){
        tvTimeEnd = (TextView)findViewById(R.id.tv_timeEnd);
        tvTimeEnd.setOnClickListener(this);
        tvTimeStart = (TextView)findViewById(R.id.tv_timeStart);
        tvTimeStart.setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.title)).setText("仓库作业查询");
        ((TextView)findViewById(R.id.tv_reset_search)).setText(Html.fromHtml("<u>重置查询</u>"));
        ((RelativeLayout)findViewById(R.id.rl_back)).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_timeStart:
                isStartPag=1;
                if (dataPickerPopWindow == null) {
                    // The picker starts at today. Calendar.MONTH is zero-based, so in March it
                    // passes month 2.
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);
                    dataPickerPopWindow = new DataPickerPopWindow(this, year, month,day_of_month,1900,"选择日期");
                    // Registers this activity, which implements PopDataPickerWindow, as the
                    // picker's listener.
                    dataPickerPopWindow.setOnBirthdayListener(this);
                }
                // Dims the activity behind the popup. The dismiss listener below sets the alpha
                // back to 1.0.
                dataPickerPopWindow.backgroundAlpha(this,0.4f);
                // PopupWindow keeps one dismiss listener, so setting it on every showing replaces
                // the previous one and one restore runs per dismissal.
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(WareHouseZouyeSearchActivity.this,1.0f);
                    }
                });
                // showAtLocation uses the tapped view only for its window, so the popup sits at
                // the bottom centre of that window.
                dataPickerPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_timeEnd:
                isStartPag=2;
                // Same lazy creation as the start field. Whichever field is tapped first creates
                // the picker, with the same today-based start.
                if (dataPickerPopWindow == null) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);
                    dataPickerPopWindow = new DataPickerPopWindow(this, year, month,day_of_month,1900,"选择日期");
                    dataPickerPopWindow.setOnBirthdayListener(this);
                }
                dataPickerPopWindow.backgroundAlpha(this,0.4f);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(WareHouseZouyeSearchActivity.this,1.0f);
                    }
                });
                dataPickerPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_back:
                finish();
                break;

        }
        // Runs for every click, including the back control after finish() has been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void SaveData(String s) {

    }
}
