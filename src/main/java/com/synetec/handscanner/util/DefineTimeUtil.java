package com.synetec.handscanner.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 自定义时间段：点击view依次选择开始、结束日期(yyyy-MM-dd)
 */
public class DefineTimeUtil {
    private static final DefineTimeUtil instance = new DefineTimeUtil();

    public static DefineTimeUtil getInstance() {
        return instance;
    }

    public void setShowTimeDialog(final Context context, final String startTime, final String endTime, View view, final DefineTimeResult result) {
        view.setOnClickListener(v -> pick(context, startTime, "开始时间", start ->
                pick(context, endTime, "结束时间", end -> result.sucess(start, end), result), result));
    }

    private interface Picked {
        void on(String date);
    }

    private void pick(Context context, String initial, String title, Picked picked, DefineTimeResult result) {
        Calendar c = Calendar.getInstance();
        Date date = MyTimeUtils.stringToDate(initial, "yyyy-MM-dd");
        if (date != null) {
            c.setTime(date);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, (dp, y, m, d) ->
                picked.on(String.format(Locale.CHINA, "%04d-%02d-%02d", y, m + 1, d)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.setOnCancelListener(di -> result.failue());
        dialog.show();
    }
}
