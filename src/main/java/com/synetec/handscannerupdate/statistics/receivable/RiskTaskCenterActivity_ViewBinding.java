/*
 * Fills RiskTaskCenterActivity's five view fields by looking them up under a root view, and sets
 * them back to null in unbind.
 */
package com.synetec.handscannerupdate.statistics.receivable;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class RiskTaskCenterActivity_ViewBinding implements Unbinder {
  private RiskTaskCenterActivity target;

  public RiskTaskCenterActivity_ViewBinding(RiskTaskCenterActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public RiskTaskCenterActivity_ViewBinding(RiskTaskCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. These two ids come
    // from com.mj_library.R and the rest from com.synetec.handscanner.R.
    target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.clTitlebar, "field 'clTitlebar'", ConstraintLayout.class);
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tvRightBtn, "field 'tvRightBtn'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvErrorTips = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvErrorTips, "field 'tvErrorTips'", TextView.class);
    target.rvRiskTaskList = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rvRiskTaskList, "field 'rvRiskTaskList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RiskTaskCenterActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clTitlebar = null;
    target.tvRightBtn = null;
    target.swipeRefreshLayout = null;
    target.tvErrorTips = null;
    target.rvRiskTaskList = null;
  }
}
