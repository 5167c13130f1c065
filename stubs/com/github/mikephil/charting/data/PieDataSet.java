// Stand-in for com.github.mikephil.charting.data.PieDataSet (MPAndroidChart): the slices of a pie.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    // Spacing and selection shift are drawing only.
    public void setSliceSpace(float space) {
    }

    public void setSelectionShift(float shift) {
    }
}
