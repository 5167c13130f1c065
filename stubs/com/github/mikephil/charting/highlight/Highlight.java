// Stand-in for com.github.mikephil.charting.highlight.Highlight (MPAndroidChart): a highlighted value.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
