// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView): year, month, day, hour, minute and second columns.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * The wheels here always open at the current time and span 1900 to 2100, while the library opens
 * them at the date and range given in its options when these are set.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            NumberPicker p = wheels[i] = addWheel();
            p.setMinValue(RANGES[i][0]);
            p.setMaxValue(RANGES[i][1]);
            p.setValue(now.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            p.setVisibility(options.type.length > i && options.type[i] ? View.VISIBLE : View.GONE);
        }
        wheels[0].setOnValueChangedListener((p, o, n) -> fitDays());
        wheels[1].setOnValueChangedListener((p, o, n) -> fitDays());
        fitDays();
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.timeSelectListener == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        for (int i = 0; i < 6; i++) c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
        mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), v);
    }
}
