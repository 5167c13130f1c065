/*
 * Fills FrontCashierActivity's ten view fields from its layout and releases them on unbind. All
 * ids come from the app's R except the search button, which is taken from the library's R.
 * vBottomLine is fetched as a plain View, while every other field is checked against its declared
 * type.
 */
package com.synetec.handscannerupdate.market.cashier;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.ImgTabLayout;
import com.synetec.handscanner.R;

public class FrontCashierActivity_ViewBinding implements Unbinder {
  private FrontCashierActivity target;

  public FrontCashierActivity_ViewBinding(FrontCashierActivity target) {
    // Uses the window decor view as the search root, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a wrong view type throws an exception that names the field, at bind time
   * rather than on first use.
   */
  public FrontCashierActivity_ViewBinding(FrontCashierActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", ImgTabLayout.class);
    target.ivSearchBtn = Utils.findRequiredViewAsType(source, com.mj_library.R.id.ivSearchBtn, "field 'ivSearchBtn'", ImageView.class);
    target.tvTotalMoneyName = Utils.findRequiredViewAsType(source, R.id.tvTotalMoneyName, "field 'tvTotalMoneyName'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tvTotalMoney, "field 'tvTotalMoney'", TextView.class);
    target.tvTotalOrderName = Utils.findRequiredViewAsType(source, R.id.tvTotalOrderName, "field 'tvTotalOrderName'", TextView.class);
    target.tvTotalOrderNum = Utils.findRequiredViewAsType(source, R.id.tvTotalOrderNum, "field 'tvTotalOrderNum'", TextView.class);
    target.rvUnreceivedList = Utils.findRequiredViewAsType(source, R.id.rvUnreceivedList, "field 'rvUnreceivedList'", RecyclerView.class);
    target.rvOtherList = Utils.findRequiredViewAsType(source, R.id.rvOtherList, "field 'rvOtherList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // There is no type check here, so the field holds whatever View the layout has under that id.
    target.vBottomLine = Utils.findRequiredView(source, R.id.vBottomLine, "field 'vBottomLine'");
  }

  @Override
  public void unbind() {
    FrontCashierActivity target = this.target;
    // Unbinding again after the target has been cleared throws an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so they must not be used once unbound.
    target.tabLayout = null;
    target.ivSearchBtn = null;
    target.tvTotalMoneyName = null;
    target.tvTotalMoney = null;
    target.tvTotalOrderName = null;
    target.tvTotalOrderNum = null;
    target.rvUnreceivedList = null;
    target.rvOtherList = null;
    target.swipeRefreshLayout = null;
    target.vBottomLine = null;
  }
}
