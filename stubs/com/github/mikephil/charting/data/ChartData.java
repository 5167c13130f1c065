// Stand-in for com.github.mikephil.charting.data.ChartData (MPAndroidChart): the data sets of a chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends IDataSet<? extends Entry>> {
    private final List<T> dataSets;
    private IValueFormatter valueFormatter;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /**
     * The formatter is kept here only, while MPAndroidChart's ChartData hands it to each of its
     * data sets.
     */
    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    // The value text's look: nothing is drawn here.
    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }
}
