/*
 * ButterKnife binding for FrontCashierBillDetailsEditActivity. The constructor finds each
 * annotated view in the given source view, casts it into the activity's fields, and attaches
 * debouncing click listeners on the four clickable views that forward to target.onClick. It keeps
 * those clickable views so that unbind can clear the activity's fields and detach the listeners.
 */
package com.synetec.handscannerupdate.market.cashier;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class FrontCashierBillDetailsEditActivity_ViewBinding implements Unbinder {
  private FrontCashierBillDetailsEditActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View view7f0918a4;

  private View view7f091357;

  private View view7f0917b5;

  private View view7f091930;

  /**
   * Binds against the window's decor view, so the layout must already be set with setContentView.
   */
  public FrontCashierBillDetailsEditActivity_ViewBinding(
      FrontCashierBillDetailsEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FrontCashierBillDetailsEditActivity_ViewBinding(
      final FrontCashierBillDetailsEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails instead of returning null if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tvNoticeTips, "field 'tvNoticeTips' and method 'onClick'");
    target.tvNoticeTips = Utils.castView(view, R.id.tvNoticeTips, "field 'tvNoticeTips'", TextView.class);
    view7f0918a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTabTitleBtn, "field 'tvTabTitleBtn' and method 'onClick'");
    target.tvTabTitleBtn = Utils.castView(view, R.id.tvTabTitleBtn, "field 'tvTabTitleBtn'", TextView.class);
    view7f091930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvBillList = Utils.findRequiredViewAsType(source, R.id.rvBillList, "field 'rvBillList'", RecyclerView.class);
    target.llEmptyLayout = Utils.findRequiredViewAsType(source, R.id.llEmptyLayout, "field 'llEmptyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_ck, "field 'rlCk' and method 'onClick'");
    target.rlCk = Utils.castView(view, R.id.rl_ck, "field 'rlCk'", RelativeLayout.class);
    view7f091357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ckAll = Utils.findRequiredViewAsType(source, R.id.ck_all, "field 'ckAll'", CheckBox.class);
    target.tvHejiJine = Utils.findRequiredViewAsType(source, R.id.tvHejiJine, "field 'tvHejiJine'", TextView.class);
    // The confirm button gets a click listener only; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.tvConfirmBtn, "method 'onClick'");
    view7f0917b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's view references and click listeners so the views are no longer
   * referenced after teardown.
   */
  @Override
  public void unbind() {
    FrontCashierBillDetailsEditActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoticeTips = null;
    target.tvTabTitleBtn = null;
    target.rvBillList = null;
    target.llEmptyLayout = null;
    target.rlCk = null;
    target.ckAll = null;
    target.tvHejiJine = null;

    // Listeners are removed before the references are dropped, so no click can reach the activity
    // afterward.
    view7f0918a4.setOnClickListener(null);
    view7f0918a4 = null;
    view7f091930.setOnClickListener(null);
    view7f091930 = null;
    view7f091357.setOnClickListener(null);
    view7f091357 = null;
    view7f0917b5.setOnClickListener(null);
    view7f0917b5 = null;
  }
}
