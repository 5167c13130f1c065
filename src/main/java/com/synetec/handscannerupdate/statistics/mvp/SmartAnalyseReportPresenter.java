/*
 * Sets up and fills a ring-shaped pie chart from the MPAndroidChart library. initPieData applies
 * style, legend, animation and size once. setPieData then builds a data set whose slice colors
 * come from the label list and redraws the chart. Call initPieData first, since percent mode and
 * layout are set only there.
 */
package com.synetec.handscannerupdate.statistics.mvp;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.LayoutParamentUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartAnalyseReportPresenter {

    public void initPieData(Context context, PieChart mPieChart) {
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);
        mPieChart.setRotationAngle(0);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        // Hole and translucent ring radii are percentages of the chart radius, so 58 and 61 leave
        // a 3-point translucent band around the white hole.
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);
        mPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });
        // Animates the Y values in over 1400 ms each time this method runs.
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        mPieChart.setEntryLabelColor(Color.WHITE);
        mPieChart.setEntryLabelTextSize(11f);
        // Hides slice labels, so the legend on the right is the only place names appear.
        mPieChart.setDrawSliceText(false);

        // Width is the window width minus 60 dp and height is 180 dp; on a 360 dp-wide window that
        // gives 300 dp by 180 dp. These are LinearLayout params, matching a LinearLayout parent.
        mPieChart.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(context) - LayoutParamentUtils.dip2px(context, 60), LayoutParamentUtils.dip2px(context, 180)));

    }

    /**
     * yValues and xValuesSx are matched by position: slice i takes the color chosen for label i,
     * so both lists must share one order.
     */
    public void setPieData(Context context, PieChart mPieChart, ArrayList<PieEntry> yValues, List<String> xValuesSx) {
        ArrayList<PieEntry> yValues1 = yValues;

        PieDataSet dataSet = new PieDataSet(yValues1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        //添加颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.clear();
        //设置扇形的颜色
        for (int i = 0; i < xValuesSx.size(); i++) {
            // Only "无需求" gets color_qianRed, while "有需求" and any other label get head_color. For
            // example, labels [有需求, 无需求] give [head_color, color_qianRed].
            switch (xValuesSx.get(i)) {
                case "无需求":
                    colors.add(context.getResources().getColor(R.color.color_qianRed));
                    break;
                case "有需求":
                    colors.add(context.getResources().getColor(R.color.head_color));
                    break;
                default:
                    colors.add(context.getResources().getColor(R.color.head_color));
                    break;
            }
        }
        dataSet.setColors(colors);

        //为图表中的实例化的对象设置数据源
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.WHITE);
        // Replaces the chart's data; the highlight reset right after clears a selection left from
        // earlier data, so no stale slice stays raised.
        mPieChart.setData(data);
        // 撤销所有的亮点
        mPieChart.highlightValues(null);
        //不在扇形上显示数值
        for (IDataSet<?> set : mPieChart.getData().getDataSets()) {
            set.setDrawValues(false);
        }

        // Forces a redraw so the new data shows at once.
        mPieChart.invalidate();
    }

}
