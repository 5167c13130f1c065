/*
 * Binds the seven annotated view fields of the detail activity to views found by id under a root
 * view, and clears them again on unbind. Each lookup is required, so a missing view or one of the
 * wrong type fails during binding instead of leaving a null field.
 */
package com.synetec.handscannerupdate.statistics.receivable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class RiskMultAccountDetailActivity_ViewBinding implements Unbinder {
  private RiskMultAccountDetailActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set, as onCreate
   * does before binding.
   */
  public RiskMultAccountDetailActivity_ViewBinding(RiskMultAccountDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Keeps the target so unbind can later clear its fields.
   */
  public RiskMultAccountDetailActivity_ViewBinding(RiskMultAccountDetailActivity target,
      View source) {
    this.target = target;

    // This id comes from com.mj_library.R and the rest from com.synetec.handscanner.R. Each must match
    // the R class in the field's annotation.
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tvCustomerName, "field 'tvCustomerName'", TextView.class);
    target.ivCallPhoneBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ivCallPhoneBtn, "field 'ivCallPhoneBtn'", ImageView.class);
    target.tvTotalDiffPrice = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvTotalDiffPrice, "field 'tvTotalDiffPrice'", TextView.class);
    target.tvTotalAccountNum = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvTotalAccountNum, "field 'tvTotalAccountNum'", TextView.class);
    target.tvFilterStateBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvFilterStateBtn, "field 'tvFilterStateBtn'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvRiskRecordList = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rvRiskRecordList, "field 'rvRiskRecordList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RiskMultAccountDetailActivity target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the activity reference before clearing the fields it holds.
    this.target = null;

    target.tvCustomerName = null;
    target.ivCallPhoneBtn = null;
    target.tvTotalDiffPrice = null;
    target.tvTotalAccountNum = null;
    target.tvFilterStateBtn = null;
    target.swipeRefreshLayout = null;
    target.rvRiskRecordList = null;
  }
}
