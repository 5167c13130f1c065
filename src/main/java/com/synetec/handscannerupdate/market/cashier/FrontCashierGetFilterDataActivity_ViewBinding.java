/*
 * Ties FrontCashierGetFilterDataActivity's annotated fields and its onClick handler to the views
 * of its layout, and undoes that in unbind. The constructor finds each view by id, failing if it
 * is missing, casts it into the target field, and hooks each clickable view to target.onClick. The
 * clickable views are also kept in fields so unbind can take their listeners off.
 */
package com.synetec.handscannerupdate.market.cashier;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class FrontCashierGetFilterDataActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings that were already
   * cleared.
   */
  private FrontCashierGetFilterDataActivity target;

  private View view7f0918ff;

  private View view7f0918fd;

  private View view7f0918fc;

  private View view7f0918de;

  private View view7f0918cb;

  public FrontCashierGetFilterDataActivity_ViewBinding(FrontCashierGetFilterDataActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public FrontCashierGetFilterDataActivity_ViewBinding(final FrontCashierGetFilterDataActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvSelectTimeRangeBtn, "field 'tvSelectTimeRangeBtn' and method 'onClick'");
    target.tvSelectTimeRangeBtn = Utils.castView(view, R.id.tvSelectTimeRangeBtn, "field 'tvSelectTimeRangeBtn'", TextView.class);
    view7f0918ff = view;
    // A debouncing listener is used so rapid repeat clicks do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSelectSalesman = Utils.findRequiredViewAsType(source, R.id.llSelectSalesman, "field 'llSelectSalesman'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSelectSalesmanBtn, "field 'tvSelectSalesmanBtn' and method 'onClick'");
    target.tvSelectSalesmanBtn = Utils.castView(view, R.id.tvSelectSalesmanBtn, "field 'tvSelectSalesmanBtn'", TextView.class);
    view7f0918fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSelectPayee = Utils.findRequiredViewAsType(source, R.id.llSelectPayee, "field 'llSelectPayee'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSelectPayeeBtn, "field 'tvSelectPayeeBtn' and method 'onClick'");
    target.tvSelectPayeeBtn = Utils.castView(view, R.id.tvSelectPayeeBtn, "field 'tvSelectPayeeBtn'", TextView.class);
    view7f0918fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInputCustomerName = Utils.findRequiredViewAsType(source, R.id.tvInputCustomerName, "field 'tvInputCustomerName'", TextView.class);
    // The reset and query buttons have no field in the target; they are kept here only so their
    // listeners can be taken off in unbind.
    view = Utils.findRequiredView(source, com.mj_library.R.id.tvResetBtn, "method 'onClick'");
    view7f0918de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mj_library.R.id.tvQueryBtn, "method 'onClick'");
    view7f0918cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FrontCashierGetFilterDataActivity target = this.target;
    // A second unbind throws instead of clearing again, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectTimeRangeBtn = null;
    target.llSelectSalesman = null;
    target.tvSelectSalesmanBtn = null;
    target.llSelectPayee = null;
    target.tvSelectPayeeBtn = null;
    target.tvInputCustomerName = null;

    // Removing the listeners stops the views from calling back into the target after unbind.
    view7f0918ff.setOnClickListener(null);
    view7f0918ff = null;
    view7f0918fd.setOnClickListener(null);
    view7f0918fd = null;
    view7f0918fc.setOnClickListener(null);
    view7f0918fc = null;
    view7f0918de.setOnClickListener(null);
    view7f0918de = null;
    view7f0918cb.setOnClickListener(null);
    view7f0918cb = null;
  }
}
