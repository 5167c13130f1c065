/*
 * Binds the search activity's views by looking up each required view under a root view, casting it
 * into the activity's field and giving the clickable ones listeners that all forward to the
 * activity's single onClick. The clickable views are also kept in this object's own fields so
 * unbind can detach their listeners later. Construction must happen after the activity's layout is
 * in place, because every lookup is a required one. Unbind releases both the activity's view
 * fields and the listeners, and it may be called only once per binding.
 */
package com.synetec.handscannerupdate.first.make.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.util.LineEditText;

public class MakeDocnoMissingPartsListSearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here marks the binding as already cleared.
   */
  private MakeDocnoMissingPartsListSearchActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners. Four of them (customer
   * name row and icon, man row and icon) get no field on the activity at all.
   */
  private View rlBackView;
  private View lrAddDocnoTimeView;
  private View lrHandleView;
  private View lrStateView;
  private View lrWhidView;
  private View tvOkView;
  private View tvCancleView;
  private View lrCusNameView;
  private View imgCusNameView;
  private View lrManView;
  private View imgManView;

  public MakeDocnoMissingPartsListSearchActivity_ViewBinding(
      MakeDocnoMissingPartsListSearchActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window; the content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MakeDocnoMissingPartsListSearchActivity_ViewBinding(
      final MakeDocnoMissingPartsListSearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only to build the error message when the view is missing or
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // A debouncing listener drops a second click that arrives before the first one has been
    // handled, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to this same method, so the activity must tell the clicks
        // apart by the passed view, for example by its id.
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Ids come from two R classes, com.mj_library.R and com.synetec.handscanner.R, so the inflated
    // layout must carry the id from the class named on each line.
    target.tvAddDocnoTime = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_addDocnoTime, "field 'tvAddDocnoTime'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_addDocnoTime, "field 'lrAddDocnoTime' and method 'onClick'");
    target.lrAddDocnoTime = Utils.castView(view, com.synetec.handscanner.R.id.lr_addDocnoTime, "field 'lrAddDocnoTime'", LinearLayout.class);
    lrAddDocnoTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCusName = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_cusName, "field 'tvCusName'", TextView.class);
    target.etProdCode = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_prodCode, "field 'etProdCode'", LineEditText.class);
    target.etProdName = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_prodName, "field 'etProdName'", LineEditText.class);
    target.tvMan = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvHandle = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_handle, "field 'tvHandle'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_handle, "field 'lrHandle' and method 'onClick'");
    target.lrHandle = Utils.castView(view, com.synetec.handscanner.R.id.lr_handle, "field 'lrHandle'", LinearLayout.class);
    lrHandleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_state, "field 'lrState' and method 'onClick'");
    target.lrState = Utils.castView(view, com.synetec.handscanner.R.id.lr_state, "field 'lrState'", LinearLayout.class);
    lrStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etBrand = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_brand, "field 'etBrand'", LineEditText.class);
    target.etSpec = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_spec, "field 'etSpec'", LineEditText.class);
    target.etFeaturecodes = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_featurecodes, "field 'etFeaturecodes'", LineEditText.class);
    target.tvWhid = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_whid, "field 'tvWhid'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_whid, "field 'lrWhid' and method 'onClick'");
    target.lrWhid = Utils.castView(view, com.synetec.handscanner.R.id.lr_whid, "field 'lrWhid'", LinearLayout.class);
    lrWhidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ok and cancel buttons take their ids from the library R class, like the back row and
    // title above.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row is bound only for its click; no activity field receives it, so the activity can
    // reach it only through onClick's argument.
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_cusName, "method 'onClick'");
    lrCusNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_cusName, "method 'onClick'");
    imgCusNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_man, "method 'onClick'");
    lrManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_man, "method 'onClick'");
    imgManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MakeDocnoMissingPartsListSearchActivity target = this.target;
    // A second unbind fails loudly instead of silently passing, which exposes double-release bugs
    // in lifecycle code.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later unbind call is caught by the check
    // above.
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even if the activity
    // object is still referenced.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvAddDocnoTime = null;
    target.lrAddDocnoTime = null;
    target.tvCusName = null;
    target.etProdCode = null;
    target.etProdName = null;
    target.tvMan = null;
    target.tvHandle = null;
    target.lrHandle = null;
    target.tvState = null;
    target.lrState = null;
    target.etBrand = null;
    target.etSpec = null;
    target.etFeaturecodes = null;
    target.tvWhid = null;
    target.lrWhid = null;
    target.tvOk = null;
    target.tvCancle = null;

    // Listeners are removed because each one captures the activity; leaving them set would keep
    // routing clicks into a cleared activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    lrAddDocnoTimeView.setOnClickListener(null);
    lrAddDocnoTimeView = null;
    lrHandleView.setOnClickListener(null);
    lrHandleView = null;
    lrStateView.setOnClickListener(null);
    lrStateView = null;
    lrWhidView.setOnClickListener(null);
    lrWhidView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    lrCusNameView.setOnClickListener(null);
    lrCusNameView = null;
    imgCusNameView.setOnClickListener(null);
    imgCusNameView = null;
    lrManView.setOnClickListener(null);
    lrManView = null;
    imgManView.setOnClickListener(null);
    imgManView = null;
  }
}
