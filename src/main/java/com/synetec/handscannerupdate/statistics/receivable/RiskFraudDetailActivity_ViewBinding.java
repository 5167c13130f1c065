/*
 * Binds seven views from the fraud detail layout to the matching fields of
 * RiskFraudDetailActivity. It throws at once when an id is absent or a view has another type. No
 * listeners are attached here, because the activity sets its own, so unbind only nulls the fields.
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

public class RiskFraudDetailActivity_ViewBinding implements Unbinder {
  private RiskFraudDetailActivity target;

  public RiskFraudDetailActivity_ViewBinding(RiskFraudDetailActivity target) {
    // Searches from the window's decor view, which holds the content view set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public RiskFraudDetailActivity_ViewBinding(RiskFraudDetailActivity target, View source) {
    this.target = target;

    // tvCustomerName is looked up through the imported library R, while the remaining ids use the
    // app's R by its full name.
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tvCustomerName, "field 'tvCustomerName'", TextView.class);
    target.ivCallPhoneBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ivCallPhoneBtn, "field 'ivCallPhoneBtn'", ImageView.class);
    target.tvTotalDiffPrice = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvTotalDiffPrice, "field 'tvTotalDiffPrice'", TextView.class);
    target.tvTotalOrderNum = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvTotalOrderNum, "field 'tvTotalOrderNum'", TextView.class);
    target.tvBulkIgnoreBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvBulkIgnoreBtn, "field 'tvBulkIgnoreBtn'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvRiskRecordList = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rvRiskRecordList, "field 'rvRiskRecordList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RiskFraudDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomerName = null;
    target.ivCallPhoneBtn = null;
    target.tvTotalDiffPrice = null;
    target.tvTotalOrderNum = null;
    target.tvBulkIgnoreBtn = null;
    target.swipeRefreshLayout = null;
    target.rvRiskRecordList = null;
  }
}
