package com.synetec.handscannerupdate.wheelviewadap;

import android.content.Context;
import android.graphics.Color;

/**
 * Numbers from minValue to maxValue, each shown with the label after it (e.g. "5月").
 */
public class NumericWheelAdapter {

  private final Context context;
  private final int minValue;
  private final int maxValue;
  private final String label;
  private int textColor = Color.BLACK;
  private int textSize = 16;

  public NumericWheelAdapter(Context context, int minValue, int maxValue, String label) {
    this.context = context;
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.label = label;
  }

  public int getItemsCount() {
    return maxValue - minValue + 1;
  }

  public String getItemText(int index) {
    return index >= 0 && index < getItemsCount() ? (minValue + index) + (label == null ? "" : label) : "";
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public int getTextColor() {
    return textColor;
  }

  public void setTextSize(int textSize) {
    this.textSize = textSize;
  }

  /** Text size in pixels, from the size set in sp. */
  public float getTextSizePx() {
    return textSize * context.getResources().getDisplayMetrics().scaledDensity;
  }
}
