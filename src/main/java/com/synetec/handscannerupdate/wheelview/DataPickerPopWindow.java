/*
 * Shows a bottom popup with three cyclic wheels for year, month and day, with years from minYear
 * to ten past the initial year. The constructor replaces zero inputs with today's values, sets up
 * the popup and calls initData before initPop, since getDay resizes the 31-entry dayList relative
 * to its current size. Year and month changes reach onChanged, which rebuilds the day wheel for
 * the new month length. The complete button turns the wheel indices into a date, formats it as
 * yyyy-MM-dd and hands it to the listener from setOnBirthdayListener; the close button dismisses
 * without reporting a date.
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

public class DataPickerPopWindow extends PopupWindow implements OnWheelChangedListener {

  /**
   * 年的滚轮
   */
  private WheelView yearView;
  /**
   * 月的滚轮
   */
  private WheelView monthView;
  /**
   * 日的滚轮
   */
  private WheelView dayView;

  private String title = "";

  private TextView data_picker_title;

  private List<String> dayList = new ArrayList<>();

  private Context context;

  /**
   * Initial selection: thismonth is a zero-based month index, thisday a 1-based day.
   */
  private int thisyear, thismonth, thisday;

  private LayoutInflater layoutInflater;

  /**
   * Year wheel index 0 is minYear, so the chosen year is index + minYear.
   */
  private int minYear;

  /**
   * Receives the date on complete; setOnBirthdayListener must be called before that button is
   * pressed.
   */
  private PopDataPickerWindow pdpw;

  /**
   * thismonth is zero-based like Calendar.MONTH. A zero year or day is replaced by today's value,
   * and a zero month only when the day is zero too, since month 0 is January.
   */
  public DataPickerPopWindow(Context context, int thisyear, int thismonth, int thisday, int minYear, String title) {
    Calendar date = Calendar.getInstance();
    int y = date.get(Calendar.YEAR);
    int m = date.get(Calendar.MONTH);
    int d = date.get(Calendar.DATE);
    // Taken before thisday is replaced below, so the month rule sees the caller's original day.
    boolean noDate = thisday == 0;
    if (thisyear == 0) {
      thisyear = y;
    }
    if (thismonth == 0 && noDate) {
      thismonth = m;
    }
    if (thisday == 0) {
      thisday = d;
    }
    this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View viewGroup = layoutInflater.inflate(R.layout.pengguichu_date_picker, null);

    this.context = context;
    this.title = title;
    this.thisyear = thisyear;
    this.thismonth = thismonth;
    this.thisday = thisday;
    this.minYear = minYear;
    this.setContentView(viewGroup);

    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.setAnimationStyle(android.R.style.Animation_InputMethod);
    this.setFocusable(true);
    this.setBackgroundDrawable(new BitmapDrawable());
    this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    // Must precede initPop: getDay there trims or pads dayList from its initial 31 entries.
    initData();
    initPop(viewGroup);

  }

  private void initPop(View viewGroup) {
    yearView = (WheelView) viewGroup.findViewById(com.mj_library.R.id.year);
    monthView = (WheelView) viewGroup.findViewById(com.mj_library.R.id.month);
    dayView = (WheelView) viewGroup.findViewById(com.mj_library.R.id.day);

    data_picker_title = (TextView) viewGroup.findViewById(R.id.data_picker_title);
    data_picker_title.setText(title);

    yearView.setWheelBackground(com.mj_library.R.color.white);
    monthView.setWheelBackground(com.mj_library.R.color.white);
    dayView.setWheelBackground(com.mj_library.R.color.white);


    viewGroup.findViewById(R.id.data_picker_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    viewGroup.findViewById(R.id.data_picker_complete).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Year index plus minYear is an int sum before any string joins; month and day indices get
        // +1. E.g. minYear 2020 with indices 3, 0, 4 gives "2023-1-5".
        String date_ = yearView.getCurrentItem() + minYear + "-" +
                (monthView.getCurrentItem() + 1) + "-" +
                (dayView.getCurrentItem() + 1);

        if (!StringUtil.isEmpty(date_)) {
          // Parsed and re-formatted with the yyyy-MM-dd pattern before it reaches pdpw.
          date_=MyTimeUtils.dateToString(MyTimeUtils.stringToDate(date_,"yyyy-MM-dd"),"yyyy-MM-dd");
          pdpw.SaveData(date_);
        }

        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    System.out.println((thisyear - minYear) +"----"+ thismonth+"----"+thisday);
    // E.g. minYear 2015 and thisyear 2024 give 2015..2034, so index 9 selects 2024.
    NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, minYear, thisyear + 10, "年");
    numericWheelAdapter1.setTextColor(Color.parseColor("#666666"));
    numericWheelAdapter1.setTextSize(16);
    yearView.setViewAdapter(numericWheelAdapter1);
    yearView.setCurrentItem(thisyear - minYear);

    NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 1, 12, "月");
    numericWheelAdapter2.setTextColor(Color.parseColor("#666666"));
    numericWheelAdapter2.setTextSize(16);
    monthView.setViewAdapter(numericWheelAdapter2);
    monthView.setCurrentItem(thismonth );

    // getDay expects a 1-based month, while thismonth is zero-based.
    int dayCount = getDay(thisyear, thismonth + 1);
    NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(context, 1, dayCount, "日");
    numericWheelAdapter3.setTextColor(Color.parseColor("#666666"));
    numericWheelAdapter3.setTextSize(16);
    dayView.setViewAdapter(numericWheelAdapter3);

    dayView.setCurrentItem(thisday - 1);

    yearView.setCyclic(true);
    monthView.setCyclic(true);
    dayView.setCyclic(true);

    // Registered after the initial indices are set, so that setup does not pass through onChanged.
    yearView.addChangingListener(this);
    monthView.addChangingListener(this);
    dayView.addChangingListener(this);
  }

  private void initData() {
    for (int i = 1; i < 32; i++) {
      dayList.add(i + "日");
    }
  }

  /**
   * Returns the day count for a 1-based month and resizes dayList to match: February gives 29 when
   * the year divides by 4, else 28; months 1, 3, 5, 7, 8, 10 and 12 give 31; the rest give 30.
   */
  private int getDay(int year, int month) {
    int day_num = dayList.size();
    boolean isLoop = (year % 4 == 0) ? true : false;
    if (month == 2) {
      int dayCount = isLoop ? 29 : 28;
      for (int i = dayCount; i < day_num; i++) {
        dayList.remove(dayList.size() - 1);
      }
      // Only a list of exactly 28 entries is grown here, e.g. moving from February 2023 to
      // February 2024.
      if (day_num == 28 && isLoop) {
        dayList.add("29日");
      }
      return dayCount;
    } else if (month == 1 || month == 3 || month == 5 || month == 10 || month == 12 || month == 7 || month == 8) {
      for (int i = day_num; i < 31; i++) {
        dayList.add((i + 1) + "日");
      }
      return 31;
    } else {
      for (int i = day_num; i < 30; i++) {
        dayList.add((i + 1) + "日");
      }
      // E.g. from 31 entries the loop adds nothing and this removes the last, leaving 30.
      if (day_num == 31) {
        dayList.remove(day_num - 1);
      }
      return 30;
    }
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    // A year or month change can alter the month length, so the day adapter is rebuilt. The
    // day index is moved to the last day when it lies beyond the new month length.
    if (wheel != dayView) {
      int year = yearView.getCurrentItem();
      int month = monthView.getCurrentItem();
      // Converts indices to a real year and a 1-based month before asking for the month length.
      int day_num = getDay(year + minYear, month + 1);

      NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(context, 1, day_num, "日");
      numericWheelAdapter3.setTextColor(Color.parseColor("#666666"));
      numericWheelAdapter3.setTextSize(16);
      dayView.setViewAdapter(numericWheelAdapter3);
      // E.g. day index 30 (the 31st) and a switch to April: day_num is 30, so the index becomes
      // 29, the 30th.
      if (dayView.getCurrentItem() >= day_num) {
        dayView.setCurrentItem(day_num - 1);
      }
    }
  }

  public interface PopDataPickerWindow {
    void SaveData(String date);
  }

  /**
   * Stores the callback used by the complete button.
   */
  public void setOnBirthdayListener(PopDataPickerWindow pbirthdaywindow) {
    this.pdpw = pbirthdaywindow;
  }

  /**
   * Sets the given activity window's alpha to bgAlpha and adds FLAG_DIM_BEHIND; the popup itself
   * is untouched.
   */
  public void backgroundAlpha(Activity context, float bgAlpha) {
    WindowManager.LayoutParams lp = context.getWindow().getAttributes();
    lp.alpha = bgAlpha;
    context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    context.getWindow().setAttributes(lp);
  }

}
