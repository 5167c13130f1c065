/*
 * Looks up seven views in the risk detection layout and assigns them to the matching fields of
 * RiskDetectionActivity. It fails at once if any id is absent or a view has the wrong type. No
 * click listeners are set, so unbind only clears the fields and the target reference.
 */
package com.synetec.handscannerupdate.statistics.receivable;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.CircleProgressView;
import com.synetec.handscanner.R;

public class RiskDetectionActivity_ViewBinding implements Unbinder {
  private RiskDetectionActivity target;

  public RiskDetectionActivity_ViewBinding(RiskDetectionActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public RiskDetectionActivity_ViewBinding(RiskDetectionActivity target, View source) {
    this.target = target;

    // vStatusBar is kept as a plain View, so no type check is made for it.
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    target.cpvCheckProgress = Utils.findRequiredViewAsType(source, R.id.cpvCheckProgress, "field 'cpvCheckProgress'", CircleProgressView.class);
    target.tvCheckProgressUnit = Utils.findRequiredViewAsType(source, R.id.tvCheckProgressUnit, "field 'tvCheckProgressUnit'", TextView.class);
    target.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tvCheckResult, "field 'tvCheckResult'", TextView.class);
    target.tvCheckResultTips = Utils.findRequiredViewAsType(source, R.id.tvCheckResultTips, "field 'tvCheckResultTips'", TextView.class);
    target.rvCheckResultList = Utils.findRequiredViewAsType(source, R.id.rvCheckResultList, "field 'rvCheckResultList'", RecyclerView.class);
    target.tvCheckBtn = Utils.findRequiredViewAsType(source, R.id.tvCheckBtn, "field 'tvCheckBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    RiskDetectionActivity target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatusBar = null;
    target.cpvCheckProgress = null;
    target.tvCheckProgressUnit = null;
    target.tvCheckResult = null;
    target.tvCheckResultTips = null;
    target.rvCheckResultList = null;
    target.tvCheckBtn = null;
  }
}
