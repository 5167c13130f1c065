// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView): one to three option columns, linked or not.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wv1, wv2, wv3;
    private List<T> items1;
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wv1 = addWheel();
        wv2 = addWheel();
        wv3 = addWheel();
        wv1.setOnValueChangedListener((p, o, n) -> relink());
        wv2.setOnValueChangedListener((p, o, n) -> relink());
    }

    /** Columns that do not depend on each other. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        linked2 = null;
        linked3 = null;
        fill(options1, options2, options3);
    }

    /** Linked columns: the second and third follow the selection of the ones before. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        linked2 = options2;
        linked3 = options3;
        fill(options1, null, null);
        relink();
    }

    private void fill(List<T> options1, List<T> options2, List<T> options3) {
        items1 = options1;
        setItems(wv1, options1);
        setItems(wv2, options2);
        setItems(wv3, options3);
        wv2.setVisibility(options2 == null && linked2 == null ? View.GONE : View.VISIBLE);
        wv3.setVisibility(options3 == null && linked3 == null ? View.GONE : View.VISIBLE);
        // Only option1 is preselected here, while the library's OptionsPickerView also applies
        // option2 and option3 from its PickerOptions when it sets the items.
        int o1 = mPickerOptions.option1;
        if (items1 != null && o1 >= 0 && o1 < items1.size()) wv1.setValue(o1);
    }

    private void relink() {
        int o1 = wv1.getValue(), o2 = wv2.getValue();
        if (linked2 != null) {
            setItems(wv2, o1 < linked2.size() ? linked2.get(o1) : null);
            wv2.setValue(Math.min(o2, wv2.getMaxValue()));
        }
        if (linked3 != null) {
            List<List<T>> l = o1 < linked3.size() ? linked3.get(o1) : null;
            int i2 = wv2.getValue();
            setItems(wv3, l != null && i2 < l.size() ? l.get(i2) : null);
        }
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.optionsSelectListener != null)
            mPickerOptions.optionsSelectListener.onOptionsSelect(wv1.getValue(), wv2.getValue(), wv3.getValue(), v);
    }
}
