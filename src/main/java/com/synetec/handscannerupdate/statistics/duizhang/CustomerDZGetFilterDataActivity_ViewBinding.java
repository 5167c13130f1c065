/*
 * Wires the filter screen's views into CustomerDZGetFilterDataActivity and sends clicks to its one
 * onClick method. The two-argument constructor looks up each view under a root view and writes it
 * into the activity's fields. It also attaches a debouncing listener to nine clickable views and
 * keeps those views in its own fields. unbind can run only once afterward: it clears the
 * activity's fields and detaches the listeners. A missing view or a wrong type fails while
 * binding, not later as a null field.
 */
package com.synetec.handscannerupdate.statistics.duizhang;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class CustomerDZGetFilterDataActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means unbind has already run.
   */
  private CustomerDZGetFilterDataActivity target;

  /**
   * Each of the nine View fields keeps one clickable view so unbind can detach its listener; the
   * reset and query views are held only here, since the activity has no field for them.
   */
  private View customerTypeBtnView;

  private View zeroBalanceBtnView;

  private View balanceBtnView;

  private View wlTypeBtnView;

  private View jsTypeBtnView;

  private View ysTypeBtnView;

  private View ysObjectBtnView;

  private View resetBtnView;

  private View queryBtnView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set,
   * or the required lookups below fail.
   */
  public CustomerDZGetFilterDataActivity_ViewBinding(CustomerDZGetFilterDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerDZGetFilterDataActivity_ViewBinding(
      final CustomerDZGetFilterDataActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or if the view is not the
    // given class; the quoted text only names the field in that error.
    target.llSelectDateRangeBtn = Utils.findRequiredViewAsType(source, R.id.llSelectDateRangeBtn, "field 'llSelectDateRangeBtn'", LinearLayout.class);
    target.tvStartTimeBtn = Utils.findRequiredViewAsType(source, R.id.tvStartTimeBtn, "field 'tvStartTimeBtn'", TextView.class);
    target.tvEndTimeBtn = Utils.findRequiredViewAsType(source, R.id.tvEndTimeBtn, "field 'tvEndTimeBtn'", TextView.class);
    // Each clickable view is found once as a plain View, cast into the activity's field and
    // remembered here, so the same object gets the listener and is unhooked later.
    View view = Utils.findRequiredView(source, R.id.tvCustomerTypeBtn, "field 'tvCustomerTypeBtn' and method 'onClick'");
    target.tvCustomerTypeBtn = Utils.castView(view, R.id.tvCustomerTypeBtn, "field 'tvCustomerTypeBtn'", TextView.class);
    customerTypeBtnView = view;
    // The debouncing listener drops a click that arrives before its reset, so rapid taps do not
    // run onClick twice; onClick tells the buttons apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvZeroBalanceBtn, "field 'tvZeroBalanceBtn' and method 'onClick'");
    target.tvZeroBalanceBtn = Utils.castView(view, R.id.tvZeroBalanceBtn, "field 'tvZeroBalanceBtn'", TextView.class);
    zeroBalanceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBalanceBtn, "field 'tvBalanceBtn' and method 'onClick'");
    target.tvBalanceBtn = Utils.castView(view, R.id.tvBalanceBtn, "field 'tvBalanceBtn'", TextView.class);
    balanceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInputMinMoney = Utils.findRequiredViewAsType(source, R.id.etInputMinMoney, "field 'etInputMinMoney'", EditText.class);
    target.etInputMaxMoney = Utils.findRequiredViewAsType(source, R.id.etInputMaxMoney, "field 'etInputMaxMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvWLTypeBtn, "field 'tvWLTypeBtn' and method 'onClick'");
    target.tvWLTypeBtn = Utils.castView(view, R.id.tvWLTypeBtn, "field 'tvWLTypeBtn'", TextView.class);
    wlTypeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJSTypeBtn, "field 'tvJSTypeBtn' and method 'onClick'");
    target.tvJSTypeBtn = Utils.castView(view, R.id.tvJSTypeBtn, "field 'tvJSTypeBtn'", TextView.class);
    jsTypeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYSTypeBtn, "field 'tvYSTypeBtn' and method 'onClick'");
    target.tvYSTypeBtn = Utils.castView(view, R.id.tvYSTypeBtn, "field 'tvYSTypeBtn'", TextView.class);
    ysTypeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYSObjectBtn, "field 'tvYSObjectBtn' and method 'onClick'");
    target.tvYSObjectBtn = Utils.castView(view, R.id.tvYSObjectBtn, "field 'tvYSObjectBtn'", TextView.class);
    ysObjectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reset and query ids come from the library's R, and only the click is bound; no activity
    // field receives these views.
    view = Utils.findRequiredView(source, com.mj_library.R.id.tvResetBtn, "method 'onClick'");
    resetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mj_library.R.id.tvQueryBtn, "method 'onClick'");
    queryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target first makes a second unbind throw instead of
    // clearing everything twice.
    CustomerDZGetFilterDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSelectDateRangeBtn = null;
    target.tvStartTimeBtn = null;
    target.tvEndTimeBtn = null;
    target.tvCustomerTypeBtn = null;
    target.tvZeroBalanceBtn = null;
    target.tvBalanceBtn = null;
    target.etInputMinMoney = null;
    target.etInputMaxMoney = null;
    target.tvWLTypeBtn = null;
    target.tvJSTypeBtn = null;
    target.tvYSTypeBtn = null;
    target.tvYSObjectBtn = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, so a detached
    // view tree no longer keeps the activity reachable.
    customerTypeBtnView.setOnClickListener(null);
    customerTypeBtnView = null;
    zeroBalanceBtnView.setOnClickListener(null);
    zeroBalanceBtnView = null;
    balanceBtnView.setOnClickListener(null);
    balanceBtnView = null;
    wlTypeBtnView.setOnClickListener(null);
    wlTypeBtnView = null;
    jsTypeBtnView.setOnClickListener(null);
    jsTypeBtnView = null;
    ysTypeBtnView.setOnClickListener(null);
    ysTypeBtnView = null;
    ysObjectBtnView.setOnClickListener(null);
    ysObjectBtnView = null;
    resetBtnView.setOnClickListener(null);
    resetBtnView = null;
    queryBtnView.setOnClickListener(null);
    queryBtnView = null;
  }
}
