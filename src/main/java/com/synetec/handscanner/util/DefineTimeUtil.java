/*
 * Wires up a date-range panel found inside a given view. Two text fields show the current start
 * and end dates. Tapping either field opens a date picker that writes the choice back as
 * yyyy-MM-dd. The confirm button, or a tap on the panel background, hides the panel and reports
 * through DefineTimeResult. The panel is never made visible here, so the caller must show it, and
 * each call replaces all four click listeners.
 */
package com.synetec.handscanner.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 自定义时间段：view里的rl_outside放开始、结束日期(yyyy-MM-dd，点开选择)和确定；点确定回调并收起，点外围收起
 */
public class DefineTimeUtil {
    private static final DefineTimeUtil instance = new DefineTimeUtil();

    public static DefineTimeUtil getInstance() {
        return instance;
    }

    public void setShowTimeDialog(final Context context, final String startTime, final String endTime, View view, final DefineTimeResult result) {
        final View outside = view.findViewById(R.id.rl_outside);
        if (outside == null) {
            return;
        }
        final TextView start = outside.findViewById(R.id.tv_timeStart);
        final TextView end = outside.findViewById(R.id.tv_timeEnd);
        start.setText(startTime);
        end.setText(endTime);
        start.setOnClickListener(v -> pick(context, start));
        end.setOnClickListener(v -> pick(context, end));
        // The panel is hidden before the callback runs, and the callback gets whatever text the
        // fields hold, which may still be the initial values.
        outside.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            outside.setVisibility(View.GONE);
            result.sucess(start.getText().toString(), end.getText().toString());
        });
        // Taps on the date fields and the confirm button are consumed by their own listeners, so
        // this fires only for the surrounding area.
        outside.setOnClickListener(v -> {
            outside.setVisibility(View.GONE);
            result.failue();
        });
    }

    private void pick(Context context, final TextView field) {
        Calendar c = Calendar.getInstance();
        Date date = MyTimeUtils.stringToDate(field.getText().toString(), "yyyy-MM-dd");
        // If the field text does not parse, the picker opens at the current date.
        if (date != null) {
            c.setTime(date);
        }
        // The picker's month is zero-based, so index 2 becomes "03"; the fixed locale keeps ASCII
        // digits whatever the device locale is.
        new DatePickerDialog(context, (dp, y, m, d) -> field.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", y, m + 1, d)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
