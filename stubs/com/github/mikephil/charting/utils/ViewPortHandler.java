// Stand-in for com.github.mikephil.charting.utils.ViewPortHandler (MPAndroidChart): the drawing area; nothing is drawn here.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
