// Stand-in for com.github.mikephil.charting.interfaces.datasets.IDataSet (MPAndroidChart): a labelled list of entries.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {
    List<T> getValues();

    String getLabel();

    void setDrawValues(boolean enabled);
}
