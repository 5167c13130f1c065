/*
 * A bottom popup that lets the user pick a year and a month on two cyclic wheels. The constructor
 * fills in missing values from today's date and configures the popup, then runs initData and
 * initPop in that order. initPop binds the layout, sets up the wheel adapters and registers this
 * object for wheel changes. Each change reaches onChanged, which recomputes the month length
 * through getDay. Confirming joins the chosen year and month, formats the result through
 * MyTimeUtils and passes it to the listener from setOnBirthdayListener. That listener must be set
 * before confirm is tapped, since it is called without a null check.
 */
package com.synetec.handscannerupdate.wheelview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.wheelviewadap.NumericWheelAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DataPicker_YMPopWindow extends PopupWindow implements OnWheelChangedListener {

    private WheelView yearView;
    private WheelView monthView;
    /**
     * Receiver of the confirmed year-month string; it stays null until setOnBirthdayListener is
     * called.
     */
    private DataPickerPopWindow.PopDataPickerWindow pdpw;
    private String title = "";
    private TextView data_picker_title;
    private Context context;
    private int thisyear;  //现在的年
    private int thismonth;  //现在的月
    private int minYear;  //开始计算的年

    /**
     * thismonth is a zero-based month index, as Calendar.MONTH gives, and is used directly as the
     * month wheel item. A zero year means "take it from today", and so does a zero month when the
     * year is zero too, since month 0 is January.
     */
    public DataPicker_YMPopWindow(Context context, int thisyear, int thismonth, int minYear, String title) {


        Calendar calendar = Calendar.getInstance();
        int Wyear = calendar.get(Calendar.YEAR);
        int Wmonth = calendar.get(Calendar.MONTH);

        // The flag is taken before thisyear is overwritten, because afterwards a zero year can no
        // longer be told apart from a given one.
        boolean noDate = thisyear == 0;
        if (thisyear == 0) thisyear = Wyear;
        if (thismonth == 0 && noDate) thismonth = Wmonth;

        // The layout is inflated with no parent, so its root becomes the popup's content with no
        // attached layout params.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mMenuView = layoutInflater.inflate(R.layout.pengguichu_date_ym_picker, null);
        this.context = context;
        this.title = title;
        this.thisyear = thisyear;
        this.thismonth = thismonth;
        this.minYear = minYear;

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(android.R.style.Animation_InputMethod);
        // Making the popup focusable and giving it a non-null background lets a touch outside it
        // or the back key close it.
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // initData must run first: initPop calls getDay, which resizes dayList on the assumption
        // that it starts with 31 entries.
        initData();
        initPop(mMenuView);
    }

    private void initPop(View mMenuView) {
        yearView = (WheelView) mMenuView.findViewById(com.mj_library.R.id.year);
        monthView = (WheelView) mMenuView.findViewById(com.mj_library.R.id.month);

        data_picker_title = (TextView) mMenuView.findViewById(R.id.data_picker_title);
        data_picker_title.setText(title);
        yearView.setWheelBackground(com.mj_library.R.color.white);
        monthView.setWheelBackground(com.mj_library.R.color.white);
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
                // Wheel items are offsets: the year is item + minYear and the month is item + 1.
                // For example, minYear 2000 with items 24 and 2 gives "2024-3".
                String birthday = (yearView.getCurrentItem() + minYear) + "-"
                        + (monthView.getCurrentItem() + 1);
                if (!StringUtil.isEmpty(birthday)) {
                    // The joined text is parsed and re-formatted with the yyyy-MM pattern before
                    // it is handed to the listener.
                    String test = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(birthday, "yyyy-MM"), "yyyy-MM");
                    pdpw.SaveData(test);
                }
                dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Debug print of the year wheel index and the zero-based month.
        System.out.println(thisyear - minYear + "----" + thismonth);

        // The year range runs from minYear to ten years past the initial year. For example,
        // minYear 2000 and thisyear 2024 give 2000–2034, which is 35 items.
        NumericWheelAdapter aaa = new NumericWheelAdapter(context, minYear, thisyear + 10, "年");
        aaa.setTextColor(Color.parseColor("#666666"));
        aaa.setTextSize(16);
        yearView.setViewAdapter(aaa);
        // The selected year is an offset into that range, so 2024 with minYear 2000 selects item
        // 24.
        yearView.setCurrentItem(thisyear - minYear);

        NumericWheelAdapter abc = new NumericWheelAdapter(context, 1, 12, "月");//月
        abc.setTextColor(Color.parseColor("#666666"));
        abc.setTextSize(16);
        monthView.setViewAdapter(abc);
        // thismonth is zero-based here, so it is used directly as the item index: 2 selects the
        // third label, "3月".
        monthView.setCurrentItem(thismonth);

        // getDay takes a 1-based month, hence the + 1. The call also trims or grows dayList to
        // match that month.
        int n = getDay(thisyear, thismonth + 1);
        NumericWheelAdapter cde = new NumericWheelAdapter(context, 1, n, "日");
        cde.setTextColor(Color.parseColor("#666666"));
        cde.setTextSize(16);
        // Cyclic wheels wrap around: scrolling past the last year returns to minYear, and past 12月
        // returns to 1月.
        yearView.setCyclic(true);
        monthView.setCyclic(true);

        yearView.addChangingListener(this);
        monthView.addChangingListener(this);

    }

    /**
     * Day labels such as "1日". getDay keeps the list at the length of the last month it was asked
     * about.
     */
    private List<String> dayList = new ArrayList<String>();
    private LayoutInflater layoutInflater;

    private void initData() {
        for (int i = 1; i < 32; i++) {
            dayList.add(i + "日");
        }
    }

    /**
     * Returns the number of days in a 1-based month and resizes dayList in place to match. Month
     * numbers outside 1–12 fall to the default branch and count as 30 days.
     */
    private int getDay(int year, int month) {
        int days = 0;
        int count = dayList.size();
        // A year counts as leap whenever it divides by 4, so 2024 gives a 29-day February and 2023
        // gives 28.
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
                // The add loop only grows the list, so a 31-entry list loses its last label here:
                // 31 becomes 30.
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
            // Any month number not matched above, such as 0 or 13, is handled as a 30-day month.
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
                // Removes labels beyond the February length. From 31 in a non-leap year the loop
                // runs i = 28, 29, 30, removing three labels to leave 28.
                for (int i = days; i < count; i++) {
                    dayList.remove(dayList.size() - 1);
                }
                // Growing back is only needed from 28. Going from a non-leap to a leap February
                // adds "29日", giving 29.
                if (count == 28 && isLeapyear) {
                    dayList.add("29日");
                }
                break;
        }
        return days;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int n_year = yearView.getCurrentItem();//年
        int n_month = monthView.getCurrentItem() + 1;//月

        // The year item is turned back into a calendar year, and the month item into 1–12, before
        // the day count is computed.
        int n = getDay(n_year + minYear, n_month);//通过年月计算天数
        NumericWheelAdapter cde = new NumericWheelAdapter(context, 1, n, "日");
        cde.setTextColor(Color.parseColor("#666666"));
        cde.setTextSize(16);
    }


    public interface PopDataPickerWindow {
        public void SaveData(String data);
    }

    /**
     * The listener type is DataPickerPopWindow.PopDataPickerWindow, not the interface nested in
     * this class.
     */
    public void setOnBirthdayListener(DataPickerPopWindow.PopDataPickerWindow pdpw) {
        this.pdpw = pdpw;
    }

    /**
     * Sets the host activity window's opacity to bgAlpha, from 0 (transparent) to 1 (opaque), and
     * adds the blur-behind flag. The flag is not cleared here, so passing 1.0 restores the opacity
     * but leaves the flag set.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        context.getWindow().setAttributes(lp);
    }

}
