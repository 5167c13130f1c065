/*
 * Fills RiskTaxDetailActivity's six view fields under a root view and attaches click listeners to
 * the select-all and invoice buttons, both of which call the target's onClick. unbind sets the
 * fields to null and removes both listeners.
 */
package com.synetec.handscannerupdate.statistics.receivable;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class RiskTaxDetailActivity_ViewBinding implements Unbinder {
  private RiskTaxDetailActivity target;

  /**
   * The clicked views are kept here so unbind can still remove their listeners after the target's
   * fields are set to null.
   */
  private View tvIsSelectAllBtnView;

  private View tvMakeOutInvoiceBtnView;

  public RiskTaxDetailActivity_ViewBinding(RiskTaxDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RiskTaxDetailActivity_ViewBinding(final RiskTaxDetailActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvBillList = Utils.findRequiredViewAsType(source, R.id.rvBillList, "field 'rvBillList'", RecyclerView.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.llBottomLayout, "field 'llBottomLayout'", LinearLayout.class);
    View view;
    // The raw view is fetched first and cast separately, so the uncast view can take the listener
    // and be saved.
    view = Utils.findRequiredView(source, R.id.tvIsSelectAllBtn, "field 'tvIsSelectAllBtn' and method 'onClick'");
    target.tvIsSelectAllBtn = Utils.castView(view, R.id.tvIsSelectAllBtn, "field 'tvIsSelectAllBtn'", TextView.class);
    tvIsSelectAllBtnView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHejiJine = Utils.findRequiredViewAsType(source, R.id.tvHejiJine, "field 'tvHejiJine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMakeOutInvoiceBtn, "field 'tvMakeOutInvoiceBtn' and method 'onClick'");
    target.tvMakeOutInvoiceBtn = Utils.castView(view, R.id.tvMakeOutInvoiceBtn, "field 'tvMakeOutInvoiceBtn'", TextView.class);
    tvMakeOutInvoiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RiskTaxDetailActivity target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvBillList = null;
    target.llBottomLayout = null;
    target.tvIsSelectAllBtn = null;
    target.tvHejiJine = null;
    target.tvMakeOutInvoiceBtn = null;

    // Listeners are removed through the saved views, because the target's fields were already set
    // to null above.
    tvIsSelectAllBtnView.setOnClickListener(null);
    tvIsSelectAllBtnView = null;
    tvMakeOutInvoiceBtnView.setOnClickListener(null);
    tvMakeOutInvoiceBtnView = null;
  }
}
