// Stand-in for com.github.mikephil.charting.components.LimitLine (MPAndroidChart): a marked value line on an axis.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
}
