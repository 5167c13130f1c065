/*
 * Wires the cashier receive-money activity's layout to the activity with ButterKnife: it looks up
 * each view by id, stores some of them in the activity's fields, and points seven clickable views
 * at the activity's single onClick. The constructor does every lookup and listener setup at once,
 * and ButterKnife's required-view lookup throws if an id is missing from the source hierarchy. The
 * binding keeps its own references to the clickable views so that unbind can detach their
 * listeners later. unbind clears the activity's fields and these references, and may run only once
 * per binding.
 */
package com.synetec.handscannerupdate.market.cashier;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class FrontCashierReceMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. Set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private FrontCashierReceMoneyActivity target;

  /**
   * Clickable views kept here only so unbind can remove their listeners. Four of them have no
   * field on the activity.
   */
  private View jiesuanFangshiBtnView;
  private View shoukuanFangshiBtnView;
  private View zherangXiangmuBtnView;
  private View addDetailsBtnView;
  private View zherangTitlebarBtnView;
  private View receOfflineBtnView;
  private View receOnlineBtnView;

  public FrontCashierReceMoneyActivity_ViewBinding(FrontCashierReceMoneyActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FrontCashierReceMoneyActivity_ViewBinding(final FrontCashierReceMoneyActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvShishouJine = Utils.findRequiredViewAsType(source, R.id.tvShishouJine, "field 'tvShishouJine'", TextView.class);
    // Looked up once and then used twice: cast into the activity field, and given the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.tvJiesuanFangshiBtn, "field 'tvJiesuanFangshiBtn' and method 'onClick'");
    target.tvJiesuanFangshiBtn = Utils.castView(view, R.id.tvJiesuanFangshiBtn, "field 'tvJiesuanFangshiBtn'", TextView.class);
    jiesuanFangshiBtnView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view forwards to the same onClick, so the activity must tell the views apart
        // by the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShoukuanFangshiBtn, "field 'tvShoukuanFangshiBtn' and method 'onClick'");
    target.tvShoukuanFangshiBtn = Utils.castView(view, R.id.tvShoukuanFangshiBtn, "field 'tvShoukuanFangshiBtn'", TextView.class);
    shoukuanFangshiBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivZherangArrowIcon = Utils.findRequiredViewAsType(source, R.id.ivZherangArrowIcon, "field 'ivZherangArrowIcon'", ImageView.class);
    target.llZherangContent = Utils.findRequiredViewAsType(source, R.id.llZherangContent, "field 'llZherangContent'", LinearLayout.class);
    target.etInputZherangJine = Utils.findRequiredViewAsType(source, R.id.etInputZherangJine, "field 'etInputZherangJine'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvZherangXiangmuBtn, "field 'tvZherangXiangmuBtn' and method 'onClick'");
    target.tvZherangXiangmuBtn = Utils.castView(view, R.id.tvZherangXiangmuBtn, "field 'tvZherangXiangmuBtn'", TextView.class);
    zherangXiangmuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click handler is bound here, with no activity field, so the view reference below is
    // the only one held.
    view = Utils.findRequiredView(source, R.id.tvAddDetailsBtn, "method 'onClick'");
    addDetailsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llZherangTitlebarBtn, "method 'onClick'");
    zherangTitlebarBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReceOfflineBtn, "method 'onClick'");
    receOfflineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReceOnlineBtn, "method 'onClick'");
    receOnlineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FrontCashierReceMoneyActivity target = this.target;
    // A second unbind, or unbind after clearing, fails loudly rather than touching null
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a failure part-way still marks the binding as cleared.
    this.target = null;

    target.tvShishouJine = null;
    target.tvJiesuanFangshiBtn = null;
    target.tvShoukuanFangshiBtn = null;
    target.ivZherangArrowIcon = null;
    target.llZherangContent = null;
    target.etInputZherangJine = null;
    target.tvZherangXiangmuBtn = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    jiesuanFangshiBtnView.setOnClickListener(null);
    jiesuanFangshiBtnView = null;
    shoukuanFangshiBtnView.setOnClickListener(null);
    shoukuanFangshiBtnView = null;
    zherangXiangmuBtnView.setOnClickListener(null);
    zherangXiangmuBtnView = null;
    addDetailsBtnView.setOnClickListener(null);
    addDetailsBtnView = null;
    zherangTitlebarBtnView.setOnClickListener(null);
    zherangTitlebarBtnView = null;
    receOfflineBtnView.setOnClickListener(null);
    receOfflineBtnView = null;
    receOnlineBtnView.setOnClickListener(null);
    receOnlineBtnView = null;
  }
}
