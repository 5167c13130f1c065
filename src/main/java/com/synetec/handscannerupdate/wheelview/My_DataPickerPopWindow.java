/*
 * A bottom popup for picking a date on year, month and day wheels. The day wheel stays hidden, so
 * the user only turns the year and month. The constructor stores the given date, fills zero parts
 * from today with the month kept as 1–12, and sizes the height from an optional view. It then runs
 * initData before initPop. initPop builds the adapters and selects the starting items. Year and
 * month changes reach onChanged, which rebuilds the day range and keeps the day index inside it.
 * Confirming sends an unpadded "year-month-day" string to the listener from setOnBirthdayListener,
 * which must be set before confirm is tapped.
 */
package com.synetec.handscannerupdate.wheelview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.wheelviewadap.NumericWheelAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择时间的弹框
 */
public class My_DataPickerPopWindow extends PopupWindow implements OnWheelChangedListener {

    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;
    /**
     * Receiver of the confirmed date; it is null until setOnBirthdayListener is called, and
     * confirm calls it without a check.
     */
    private PopDataPickerWindow pdpw;
    private String title = "";
    private TextView data_picker_title;
    private Context context;
    private int thisyear;  //现在的年
    private int thismonth;  //现在的月
    private int thisday;  //现在的日
    private int minYear;  //开始计算的年

    /**
     * thismonth is 1-based and thisday is the day of the month. A zero in any of the three date
     * parts means today's value for that part. v_timeChangeAgain may be null.
     */
    public My_DataPickerPopWindow(Context context, View v_timeChangeAgain,
                                  int thisyear, int thismonth, int thisday,
                                  int minYear, String title) {

        // The layout is inflated with no parent, so its root becomes the popup content directly.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mMenuView = layoutInflater.inflate(R.layout.my_pengguichu_date_picker, null);
        this.context = context;
        this.title = title;
        this.thisyear = thisyear;
        this.thismonth = thismonth;
        this.thisday = thisday;
        this.minYear = minYear;

        Calendar calendar = Calendar.getInstance();
        int Wyear = calendar.get(Calendar.YEAR);
        int Wmonth = calendar.get(Calendar.MONTH);
        int Wday = calendar.get(Calendar.DAY_OF_MONTH);

        if (thisyear == 0) this.thisyear = Wyear;
        // 月份按1-12保存，Calendar.MONTH从0开始
        if (thismonth == 0) this.thismonth = Wmonth + 1;
        if (thisday == 0) this.thisday = Wday;
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // With a view given, the popup takes that view's current height. The height is read at
        // construction, so a view that has not been laid out yet reports 0.
        if (v_timeChangeAgain != null) {
            this.setHeight(v_timeChangeAgain.getHeight());
        } else {
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        this.setAnimationStyle(android.R.style.Animation_InputMethod);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // initData must come first, because getDay in initPop expects dayList to start at 31
        // entries.
        initData();
        initPop(mMenuView);
    }

    private void initPop(View mMenuView) {
        yearView = (WheelView) mMenuView.findViewById(com.mj_library.R.id.year);
        monthView = (WheelView) mMenuView.findViewById(com.mj_library.R.id.month);
        dayView = (WheelView) mMenuView.findViewById(com.mj_library.R.id.day);
        // The day wheel is hidden but still populated and read on confirm. The saved day is
        // whatever item it holds, which starts as thisday and moves to the month's last day when a
        // year or month change makes the month shorter.
        dayView.setVisibility(View.GONE);  //隐藏日

        data_picker_title = (TextView) mMenuView.findViewById(R.id.data_picker_title);
        data_picker_title.setText(title);
        yearView.setWheelBackground(com.mj_library.R.color.color_white);
        monthView.setWheelBackground(com.mj_library.R.color.color_white);
        dayView.setWheelBackground(com.mj_library.R.color.color_white);
        mMenuView.findViewById(R.id.data_picker_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mMenuView.findViewById(R.id.data_picker_complete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each item is turned back into a value: the year is item + minYear, and the month
                // and day are item + 1. With minYear 2000 and items 24, 2 and 14 this gives
                // "2024-3-15", with no zero padding.
                String birthday = (yearView.getCurrentItem() + minYear) + "-"
                        + (monthView.getCurrentItem() + 1) + "-"
                        + (dayView.getCurrentItem() + 1);
                pdpw.SaveData(birthday);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The year wheel runs from minYear to the current calendar year. For example, minYear 2000
        // in 2024 gives 25 items.
        int mcurrent = Calendar.getInstance().get(Calendar.YEAR);  //现在的时间
        NumericWheelAdapter aaa = new NumericWheelAdapter(context, minYear, mcurrent, "年");
        aaa.setTextColor(Color.parseColor("#666666"));
        aaa.setTextSize(16);
        yearView.setViewAdapter(aaa);
        // The year item is the offset from minYear, so 2024 with minYear 2000 selects item 24.
        yearView.setCurrentItem(this.thisyear - minYear);

        NumericWheelAdapter abc = new NumericWheelAdapter(context, 1, 12, "月");//月
        abc.setTextColor(Color.parseColor("#666666"));
        abc.setTextSize(16);
        monthView.setViewAdapter(abc);

        if (this.thismonth == 0) {
            monthView.setCurrentItem(this.thismonth);
        } else {
            monthView.setCurrentItem(this.thismonth-1);
        }

        int n;
        if(thismonth == 0){
            n = getDay(this.thisyear, this.thismonth+1);
        }else{
            // getDay returns the length of the starting month and also resizes dayList to it. For
            // example, February 2023 gives 28 day items.
            n = getDay(this.thisyear, this.thismonth);
        }
        NumericWheelAdapter cde = new NumericWheelAdapter(context, 1, n, "日");
        cde.setTextColor(Color.parseColor("#666666"));
        cde.setTextSize(16);
        dayView.setViewAdapter(cde);
        // The day is 1-based, so day 15 selects item 14.
        dayView.setCurrentItem(this.thisday - 1);
        yearView.setCyclic(true);
        monthView.setCyclic(true);
        // All three wheels wrap around, so scrolling past 31日 returns to 1日, and past the current
        // year returns to minYear.
        dayView.setCyclic(true);

        yearView.addChangingListener(this);
        monthView.addChangingListener(this);
        dayView.addChangingListener(this);

    }

    /**
     * Day labels such as "1日". The list starts at 31 entries, and each getDay call trims or
     * extends it to that month's length.
     */
    private List<String> dayList = new ArrayList<String>();
    private LayoutInflater layoutInflater;

    private void initData() {
        for (int i = 1; i < 32; i++) {
            dayList.add(i + "日");
        }
    }

    /**
     * Returns the days in a 1-based month and resizes dayList to match. A year divisible by 4
     * counts as leap. Month numbers outside 1–12 take the default branch and count as 30 days.
     */
    private int getDay(int year, int month) {
        int days = 0;
        int count = dayList.size();
        boolean isLeapyear = (year % 4 == 0);
        switch (month) {
            case 1:
                days = 31;
                for (int i = count; i < days; i++) {
                    dayList.add((i + 1) + "日");
                }
                break;
            case 3:
                days = 31;
                for (int i = count; i < days; i++) {
                    dayList.add((i + 1) + "日");
                }
                break;
            case 5:
                days = 31;
                for (int i = count; i < days; i++) {
                    dayList.add((i + 1) + "日");
                }
                break;
            case 7:
                days = 31;
                for (int i = count; i < days; i++) {
                    dayList.add((i + 1) + "日");
                }
                break;
            case 8:
                days = 31;
                for (int i = count; i < days; i++) {
                    dayList.add((i + 1) + "日");
                }
                break;
            case 10:
                days = 31;
                for (int i = count; i < days; i++) {
                    dayList.add((i + 1) + "日");
                }
                break;
            case 12:
                days = 31;
                for (int i = count; i < days; i++) {
                    dayList.add((i + 1) + "日");
                }
                break;
            case 4:
                days = 30;
                for (int i = count; i < days; i++) {
                    dayList.add((i + 1) + "日");
                }
                // The add loop never shrinks the list, so a 31-entry list drops its last label
                // here to reach 30.
                if (count == 31) {
                    dayList.remove(count - 1);
                }
                break;
            case 6:
                days = 30;
                for (int i = count; i < days; i++) {
                    dayList.add((i + 1) + "日");
                }
                if (count == 31) {
                    dayList.remove(count - 1);
                }
                break;
            case 9:
                days = 30;
                for (int i = count; i < days; i++) {
                    dayList.add((i + 1) + "日");
                }
                if (count == 31) {
                    dayList.remove(count - 1);
                }
                break;
            case 11:
            default:
                days = 30;
                for (int i = count; i < days; i++) {
                    dayList.add((i + 1) + "日");
                }
                if (count == 31) {
                    dayList.remove(count - 1);
                }
                break;
            case 2:
                if (isLeapyear) {
                    days = 29;
                } else {
                    days = 28;
                }
                // Drops the trailing labels beyond the February length. From 30 entries in a
                // non-leap year the loop runs i = 28 and 29, leaving 28.
                for (int i = days; i < count; i++) {
                    dayList.remove(dayList.size() - 1);
                }
                // From exactly 28 entries, a leap February needs "29日" added back, giving 29.
                if (count == 28 && isLeapyear) {
                    dayList.add("29日");
                }
                break;
        }
        return days;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Moving the day wheel does not change the month's length, so only year and month changes
        // rebuild the day range.
        if (wheel != dayView) {
            int n_year = yearView.getCurrentItem();//年
            int n_month = monthView.getCurrentItem() + 1;//月

            int n = getDay(n_year + minYear, n_month);//通过年月计算天数
            NumericWheelAdapter cde = new NumericWheelAdapter(context, 1, n, "日");
            cde.setTextColor(Color.parseColor("#666666"));
            cde.setTextSize(16);
            dayView.setViewAdapter(cde);
            // Keeps the hidden day inside the new month. If the 31st is selected (item 30) and the
            // month moves to April, n is 30 and the item becomes 29, the 30th.
            if (dayView.getCurrentItem() >= n) {
                dayView.setCurrentItem(n - 1);
            }
        }
    }


    public interface PopDataPickerWindow {
        public void SaveData(String data);
    }

    /**
     * Must be called before the user confirms, since the confirm handler calls pdpw directly.
     */
    public void setOnBirthdayListener(PopDataPickerWindow pdpw) {
        this.pdpw = pdpw;
    }

    /**
     * Sets the host activity window's opacity to bgAlpha, from 0 to 1, and adds the blur-behind
     * flag. The flag is not cleared here, even when bgAlpha is 1.0.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        context.getWindow().setAttributes(lp);
    }

}
