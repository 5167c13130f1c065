/*
 * Connects the activity's view fields to the views of a layout and later disconnects them. The
 * constructors look up each id in the source view, which is the window's decor view by default,
 * with a type check; ButterKnife's lookup throws if a required view is missing or has another
 * type. unbind clears the target first and then nulls every field, so a second call throws
 * IllegalStateException.
 */
package com.synetec.handscannerupdate.statistics.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.mj_library.R;

public class SmartAnalyseReportActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private SmartAnalyseReportActivity target;

  public SmartAnalyseReportActivity_ViewBinding(SmartAnalyseReportActivity target) {
    // Uses the whole window, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SmartAnalyseReportActivity_ViewBinding(SmartAnalyseReportActivity target, View source) {
    this.target = target;

    // The imported R is the library's, so only rlBack and tvMessage use it implicitly. The app
    // views name com.synetec.handscanner.R explicitly, matching the activity's annotations, and
    // the quoted field names appear in the error if a lookup fails.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'tvTitle'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.tvTitleNum = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_titleNum, "field 'tvTitleNum'", TextView.class);
    target.lrMessageTag = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_messageTag, "field 'lrMessageTag'", LinearLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.mPieChart, "field 'mPieChart'", PieChart.class);
    target.lrPieChart = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_pieChart, "field 'lrPieChart'", LinearLayout.class);
    target.tvSixAdiscount = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_six_adiscount, "field 'tvSixAdiscount'", TextView.class);
    target.tvThreeAdiscount = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_three_adiscount, "field 'tvThreeAdiscount'", TextView.class);
    target.tvOneAdiscount = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_one_adiscount, "field 'tvOneAdiscount'", TextView.class);
    target.llOnlineSchool = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ll_online_school, "field 'llOnlineSchool'", LinearLayout.class);
    target.tvIntoMore = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_intoMore, "field 'tvIntoMore'", TextView.class);
  }

  @Override
  public void unbind() {
    SmartAnalyseReportActivity target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds references to the views after unbind.
    target.rlBack = null;
    target.tvTitle = null;
    target.rlSearch = null;
    target.tvTitleNum = null;
    target.lrMessageTag = null;
    target.tvMessage = null;
    target.mPieChart = null;
    target.lrPieChart = null;
    target.tvSixAdiscount = null;
    target.tvThreeAdiscount = null;
    target.tvOneAdiscount = null;
    target.llOnlineSchool = null;
    target.tvIntoMore = null;
  }
}
