/*
 * Connects RiskReportActivity's annotated fields and its onClick handler to the views of a layout.
 * The one-argument constructor searches the window's decor view, the other searches a given root.
 * Each required view is looked up by id and cast to its field's type, and each of the five
 * clickable views gets a debouncing listener that forwards to target.onClick. Those views are also
 * kept in fields so unbind can detach their listeners; unbind clears the activity's view fields
 * and may run only once.
 */
package com.synetec.handscannerupdate.statistics.receivable;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class RiskReportActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private RiskReportActivity target;

  /**
   * These view references are held only so unbind can remove the listeners installed on them.
   */
  private View tvRetestBtnView;
  private View tvToPaymentBtnView;
  private View tvItenType5BtnView;
  private View tvToRiskCheckBtnView;
  private View tvCallPhoneBtnView;

  public RiskReportActivity_ViewBinding(RiskReportActivity target) {
    // Delegates with the whole decor view as the search root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public RiskReportActivity_ViewBinding(final RiskReportActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, then cast into its field and given a listener.
    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, com.mj_library.R.id.tvCustomerName, "field 'tvCustomerName'", TextView.class);
    target.tvRiskResultTips = Utils.findRequiredViewAsType(source, R.id.tvRiskResultTips, "field 'tvRiskResultTips'", TextView.class);
    // The description string names both the field and the method, so a missing view is reported
    // with what needed it.
    view = Utils.findRequiredView(source, R.id.tvRetestBtn, "field 'tvRetestBtn' and method 'onClick'");
    target.tvRetestBtn = Utils.castView(view, R.id.tvRetestBtn, "field 'tvRetestBtn'", TextView.class);
    tvRetestBtnView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCommonLayout = Utils.findRequiredViewAsType(source, R.id.llCommonLayout, "field 'llCommonLayout'", LinearLayout.class);
    target.llRiskReportResultLayout = Utils.findRequiredViewAsType(source, R.id.llRiskReportResultLayout, "field 'llRiskReportResultLayout'", LinearLayout.class);
    target.tvZongYue = Utils.findRequiredViewAsType(source, R.id.tvZongYue, "field 'tvZongYue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvToPaymentBtn, "field 'tvToPaymentBtn' and method 'onClick'");
    target.tvToPaymentBtn = Utils.castView(view, R.id.tvToPaymentBtn, "field 'tvToPaymentBtn'", TextView.class);
    tvToPaymentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvRiskDetailList = Utils.findRequiredViewAsType(source, R.id.rvRiskDetailList, "field 'rvRiskDetailList'", RecyclerView.class);
    target.llItenType5 = Utils.findRequiredViewAsType(source, R.id.llItenType5, "field 'llItenType5'", LinearLayout.class);
    target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tvErrorTips, "field 'tvErrorTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvItenType5Btn, "field 'tvItenType5Btn' and method 'onClick'");
    target.tvItenType5Btn = Utils.castView(view, R.id.tvItenType5Btn, "field 'tvItenType5Btn'", TextView.class);
    tvItenType5BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToRiskCheckBtn, "field 'tvToRiskCheckBtn' and method 'onClick'");
    target.tvToRiskCheckBtn = Utils.castView(view, R.id.tvToRiskCheckBtn, "field 'tvToRiskCheckBtn'", TextView.class);
    tvToRiskCheckBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvCallPhoneBtn has no field in the activity, so only its listener is set and only the local
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.tvCallPhoneBtn, "method 'onClick'");
    tvCallPhoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RiskReportActivity target = this.target;
    // A second call throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to the views.
    target.ivLogo = null;
    target.tvCustomerName = null;
    target.tvRiskResultTips = null;
    target.tvRetestBtn = null;
    target.llCommonLayout = null;
    target.llRiskReportResultLayout = null;
    target.tvZongYue = null;
    target.tvToPaymentBtn = null;
    target.rvRiskDetailList = null;
    target.llItenType5 = null;
    target.tvErrorTips = null;
    target.tvItenType5Btn = null;
    target.tvToRiskCheckBtn = null;

    // Clearing the listeners stops the views from holding the anonymous listener objects, which
    // refer to the activity.
    tvRetestBtnView.setOnClickListener(null);
    tvRetestBtnView = null;
    tvToPaymentBtnView.setOnClickListener(null);
    tvToPaymentBtnView = null;
    tvItenType5BtnView.setOnClickListener(null);
    tvItenType5BtnView = null;
    tvToRiskCheckBtnView.setOnClickListener(null);
    tvToRiskCheckBtnView = null;
    tvCallPhoneBtnView.setOnClickListener(null);
    tvCallPhoneBtnView = null;
  }
}
