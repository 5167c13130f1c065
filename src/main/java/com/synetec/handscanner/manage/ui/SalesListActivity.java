/*
 * Sales ranking screen with a sort toggle and a date-range picker. The list adapter gets three
 * empty maps as rows. Tapping the sort area flips hight and its label. Tapping the date area opens
 * a popup with four preset ranges. The popup's buttons are routed back to this activity's onClick,
 * which calls getDate to write the begin and end dates into two text views.
 */
package com.synetec.handscanner.manage.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.adapt.SalesListAdapt;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//销量排行榜
public class SalesListActivity extends BaseActivity implements View.OnClickListener {

    TextView mTvSalesOrder, mTvBeginDate, mTvEndDate;
    /**
     * Sort direction flag, starting at 1: 1 pairs with the high-to-low label, 0 with low-to-high.
     */
    int hight = 1;
    List<Map<String, Object>> mList;
    SalesListAdapt mSalesListAdapt;
    PopupWindow mDatePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_list);

        initView();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("销量排行榜");

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.ly_date).setOnClickListener(this); //年月
        findViewById(R.id.ly_sales_count).setOnClickListener(this); //销量排序
        findViewById(R.id.ly_saixuan).setOnClickListener(this); //筛选

        mTvBeginDate = (TextView) findViewById(R.id.tv_begin_date);
        mTvEndDate = (TextView) findViewById(R.id.tv_end_date);
        mTvSalesOrder = (TextView) findViewById(R.id.tv_sale_order); //销量排名
        ListView lvSales = (ListView) findViewById(R.id.lv_sales); //销售统计
        mList = new ArrayList<>();
        // Three empty maps give the adapter three rows to draw; nothing here puts data into them.
        mList.add(new HashMap<String, Object>());
        mList.add(new HashMap<String, Object>());
        mList.add(new HashMap<String, Object>());
        mSalesListAdapt = new SalesListAdapt(this, mList);
        lvSales.setAdapter(mSalesListAdapt);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back: //返回
                finish();
                break;
            case R.id.ly_date: //年月
                showDatePop(v);
                break;
            case R.id.ly_sales_count: //销量排序
                // Each tap flips hight between 1 and 0 and rewrites the label to match; only the
                // label changes here.
                if (hight == 1) {
                    hight = 0;
                    mTvSalesOrder.setText("销量从低到高");
                } else {
                    hight = 1;
                    mTvSalesOrder.setText("销量从高到低");
                }
                break;
            // These four ids are in the popup layout; showDatePop makes this activity their
            // listener. Codes passed to getDate: 0 this year, 1 this month, 2 three months, 3 six
            // months.
            case R.id.tv_year: //年
                getDate(0);
                break;
            case R.id.tv_six_month: //六个月
                getDate(3);
                break;
            case R.id.tv_three_month: //三个月
                getDate(2);
                break;
            case R.id.tv_month: //月
                getDate(1);
                break;
            case R.id.ly_saixuan: //筛选

                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //获取时间
    private void getDate(int time) {
        // A range choice ends the selection, so the popup is closed first.
        if (mDatePopupWindow != null) {
            mDatePopupWindow.dismiss();
        }
        // The end date is always today, whatever the code.
        String endDate = StringUtil.getCurrentDate();
        Calendar calendar = Calendar.getInstance();
        int yearAll = calendar.get(Calendar.YEAR);
        String beginDate = "";
        if (time == 0) {
            beginDate = yearAll + "-01-01";
        } else if (time == 1) {

            // Calendar.MONTH is zero-based, hence the +1: in March it reads 2, and the begin date
            // ends in "-3-01".
            int monthAll = calendar.get(Calendar.MONTH) + 1;
            beginDate = yearAll + "-" + monthAll + "-01";
        } else if (time == 2) { //前三个月的时间
            // Calendar.add rolls into the previous year when needed, so three months back from
            // February lands in November of the year before; the day of month is kept or clamped
            // to that month's length.
            calendar.add(Calendar.MONTH, -3);
            beginDate = StringUtil.formatDate(calendar.getTime());
        } else if (time == 3) { //前六个月的时间

            calendar.add(Calendar.MONTH, -6);
            beginDate = StringUtil.formatDate(calendar.getTime());
        }
        // Any code other than 0 to 3 leaves beginDate as an empty string.
        mTvBeginDate.setText(beginDate);

        mTvEndDate.setText(endDate);

    }

    //日期选择框
    private void showDatePop(View view) {
        // A new popup is built on every tap, replacing the previous mDatePopupWindow reference.
        View contentview = LayoutInflater.from(this).inflate(R.layout.ppw_month_statics_date_select, null);
        contentview.findViewById(R.id.tv_year).setOnClickListener(SalesListActivity.this);
        contentview.findViewById(R.id.tv_six_month).setOnClickListener(SalesListActivity.this);
        contentview.findViewById(R.id.tv_three_month).setOnClickListener(SalesListActivity.this);
        contentview.findViewById(R.id.tv_month).setOnClickListener(SalesListActivity.this);
        // Width is a quarter of the screen width. The last argument makes it focusable. The
        // background drawable together with outside-touchable lets a tap outside close it.
        mDatePopupWindow = new PopupWindow(contentview, CommonUtil.getScreenWidth(getApplicationContext()) / 4, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mDatePopupWindow.setTouchable(true);
        mDatePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mDatePopupWindow.setOutsideTouchable(true);
        mDatePopupWindow.showAsDropDown(view);
        mDatePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

}
