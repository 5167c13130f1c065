/*
 * Wires the login screen's views into fields of the given activity and sends their clicks to the
 * activity's single onClick method. The constructor looks up each required view by id, casts it to
 * its widget type and stores it in the activity. Six of these views also get a debouncing click
 * listener, and each of them is kept in a private field. unbind clears the activity's fields, then
 * removes each stored listener and drops the view, and it may run only once.
 */
package com.synetec.handscanner.ui.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.R;

public class QPYLoginActivity_ViewBinding implements Unbinder {
  private QPYLoginActivity target;

  /**
   * Each of these six fields keeps a clickable view so unbind can detach the listener set on it.
   * They are non-null only between construction and unbind.
   */
  private View view7f09094e;

  private View view7f091879;

  private View view7f0918d7;

  private View view7f09181f;

  private View view7f090985;

  private View view7f0918a2;

  public QPYLoginActivity_ViewBinding(QPYLoginActivity target) {
    // Searches from the window's decor view, so the activity must already have its content view
    // set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it and call onClick on it.
   */
  public QPYLoginActivity_ViewBinding(final QPYLoginActivity target, View source) {
    this.target = target;

    target.etInputAccount = Utils.findRequiredViewAsType(source, R.id.etInputAccount, "field 'etInputAccount'", MyClearEditText.class);
    target.etInputPw = Utils.findRequiredViewAsType(source, R.id.etInputPw, "field 'etInputPw'", MyClearEditText.class);
    // findRequiredView and castView split the lookup from the cast. This lets the same view be
    // stored as a typed field, kept for unbind and given a listener.
    View view = Utils.findRequiredView(source, R.id.ivIsShowPassword, "field 'ivIsShowPassword' and method 'onClick'");
    target.ivIsShowPassword = Utils.castView(view, R.id.ivIsShowPassword, "field 'ivIsShowPassword'", AppCompatImageView.class);
    view7f09094e = view;
    // The debouncing listener passes a click on to doClick only when it is not part of a burst of
    // taps delivered together. A fast double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view variable is reused for each clickable view, and its value is copied into its
    // own field before it is overwritten.
    view = Utils.findRequiredView(source, R.id.tvLoginBtn, "field 'tvLoginBtn' and method 'onClick'");
    target.tvLoginBtn = Utils.castView(view, R.id.tvLoginBtn, "field 'tvLoginBtn'", TextView.class);
    view7f091879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegisterBtn, "field 'tvRegisterBtn' and method 'onClick'");
    target.tvRegisterBtn = Utils.castView(view, R.id.tvRegisterBtn, "field 'tvRegisterBtn'", TextView.class);
    view7f0918d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgetPasswordBtn, "field 'tvForgetPasswordBtn' and method 'onClick'");
    target.tvForgetPasswordBtn = Utils.castView(view, R.id.tvForgetPasswordBtn, "field 'tvForgetPasswordBtn'", TextView.class);
    view7f09181f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWXLoginBtn, "field 'ivWXLoginBtn' and method 'onClick'");
    target.ivWXLoginBtn = Utils.castView(view, R.id.ivWXLoginBtn, "field 'ivWXLoginBtn'", AppCompatImageView.class);
    view7f090985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNoRegistBtn, "field 'tvNoRegistBtn' and method 'onClick'");
    target.tvNoRegistBtn = Utils.castView(view, R.id.tvNoRegistBtn, "field 'tvNoRegistBtn'", TextView.class);
    view7f0918a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views get fields only, with no listener, so unbind has nothing to detach for
    // them.
    target.lrMyAgree = Utils.findRequiredViewAsType(source, R.id.lr_myAgree, "field 'lrMyAgree'", LinearLayout.class);
    target.rlMyAgree = Utils.findRequiredViewAsType(source, R.id.rl_myAgree, "field 'rlMyAgree'", RelativeLayout.class);
    target.ckMyAgree = Utils.findRequiredViewAsType(source, R.id.ck_myAgree, "field 'ckMyAgree'", CheckBox.class);
    target.tvMyAgree = Utils.findRequiredViewAsType(source, R.id.tv_myAgree, "field 'tvMyAgree'", TextView.class);
  }

  @Override
  public void unbind() {
    QPYLoginActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputAccount = null;
    target.etInputPw = null;
    target.ivIsShowPassword = null;
    target.tvLoginBtn = null;
    target.tvRegisterBtn = null;
    target.tvForgetPasswordBtn = null;
    target.ivWXLoginBtn = null;
    target.tvNoRegistBtn = null;
    target.lrMyAgree = null;
    target.rlMyAgree = null;
    target.ckMyAgree = null;
    target.tvMyAgree = null;

    // Listeners are removed so the views no longer hold the anonymous objects that reference the
    // activity.
    view7f09094e.setOnClickListener(null);
    view7f09094e = null;
    view7f091879.setOnClickListener(null);
    view7f091879 = null;
    view7f0918d7.setOnClickListener(null);
    view7f0918d7 = null;
    view7f09181f.setOnClickListener(null);
    view7f09181f = null;
    view7f090985.setOnClickListener(null);
    view7f090985 = null;
    view7f0918a2.setOnClickListener(null);
    view7f0918a2 = null;
  }
}
