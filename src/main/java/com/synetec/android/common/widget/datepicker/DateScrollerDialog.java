/*
 * Dialog for picking a start date and an end date, each with its own year, month and day
 * NumberPickers built in code. The Builder writes straight into one instance. onCreateView reads
 * those fields to build the two picker rows. The OK button turns each row back into milliseconds
 * clamped to [min, max], passes both to the callback and dismisses.
 */
package com.synetec.android.common.widget.datepicker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.synetec.android.common.widget.datepicker.data.Type;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期区间滚动选择对话框：开始、结束日期各一组年月日滚轮
 */
public class DateScrollerDialog extends DialogFragment {
    /**
     * Set by the Builder; no code here reads it.
     */
    private Type type = Type.YEAR_MONTH_DAY;
    private String title;
    /**
     * Epoch milliseconds. If min and max are left at 0, the year picker offers only the year of
     * instant 0 and every result clamps to 0.
     */
    private long minMilliseconds, maxMilliseconds, startMilliseconds, endMilliseconds;
    private OnDateSetListener callback;

    public interface OnDateSetListener {
        void onDateSet(DateScrollerDialog dialog, long startMilliseconds, long endMilliseconds);
    }

    /**
     * 毫秒转 yyyy-MM-dd
     */
    public static String getDateToString(long milliseconds) {
        // A new formatter per call, using the default time zone, so no formatter instance is
        // shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(milliseconds));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        root.addView(tvTitle);
        // The order of these calls sets the row order: start above end.
        NumberPicker[] start = addPickers(root, startMilliseconds);
        NumberPicker[] end = addPickers(root, endMilliseconds);
        Button btnOk = new Button(context);
        btnOk.setText("确定");
        // Start and end are not compared, so the end may come before the start.
        btnOk.setOnClickListener(v -> {
            if (callback != null) callback.onDateSet(this, getMillis(start), getMillis(end));
            dismiss();
        });
        root.addView(btnOk);
        return root;
    }

    private NumberPicker[] addPickers(LinearLayout root, long milliseconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliseconds);
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(minMilliseconds);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(maxMilliseconds);
        LinearLayout row = new LinearLayout(getContext());
        NumberPicker[] pickers = new NumberPicker[3];
        // Each triple is min, max, initial value. Months are shown 1 to 12 while Calendar.MONTH
        // counts from 0. Days always run 1 to 31; getMillis fits them to the month.
        int[][] ranges = {{min.get(Calendar.YEAR), max.get(Calendar.YEAR), cal.get(Calendar.YEAR)},
                {1, 12, cal.get(Calendar.MONTH) + 1}, {1, 31, cal.get(Calendar.DAY_OF_MONTH)}};
        for (int i = 0; i < 3; i++) {
            pickers[i] = new NumberPicker(getContext());
            pickers[i].setMinValue(ranges[i][0]);
            pickers[i].setMaxValue(ranges[i][1]);
            pickers[i].setValue(ranges[i][2]);
            row.addView(pickers[i]);
        }
        root.addView(row);
        return pickers;
    }

    private long getMillis(NumberPicker[] pickers) {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is local midnight of the chosen day.
        cal.clear();
        // Day 1 is set first so that getActualMaximum refers to the chosen month.
        cal.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        // Caps the day at the month's length. For example, 2023, month 2, day 31 gives a maximum
        // of 28, so the result is February 28.
        cal.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // A date outside the range returns the bound itself, which need not be a midnight.
        return Math.max(minMilliseconds, Math.min(maxMilliseconds, cal.getTimeInMillis()));
    }

    /**
     * Every setter writes into the single instance created with the Builder, and build returns
     * that same instance.
     */
    public static class Builder {
        private final DateScrollerDialog dialog = new DateScrollerDialog();

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        /**
         * Stores the given text, which onCreateView shows at the top.
         */
        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setMinMilliseconds(long milliseconds) {
            dialog.minMilliseconds = milliseconds;
            return this;
        }

        public Builder setMaxMilliseconds(long milliseconds) {
            dialog.maxMilliseconds = milliseconds;
            return this;
        }

        /**
         * Initial picker positions for the start row and the end row.
         */
        public Builder setCurMilliseconds(long startMilliseconds, long endMilliseconds) {
            dialog.startMilliseconds = startMilliseconds;
            dialog.endMilliseconds = endMilliseconds;
            return this;
        }

        public Builder setCallback(OnDateSetListener callback) {
            dialog.callback = callback;
            return this;
        }

        public DateScrollerDialog build() {
            return dialog;
        }
    }
}
