/*
 * Connects AccountNumberSafeProvingActivity to its layout. It looks up each required view under
 * the source view and stores the typed views in the activity's fields. The send-code, confirm,
 * back and cancel views get debouncing listeners that all forward to the activity's single
 * onClick. unbind clears those fields and listeners, and it may run only once.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.util.LineEditText;

public class AccountNumberSafeProvingActivity_ViewBinding implements Unbinder {
  private AccountNumberSafeProvingActivity target;

  private View view;

  private View view2;

  private View view3;

  private View view4;

  public AccountNumberSafeProvingActivity_ViewBinding(
      AccountNumberSafeProvingActivity target) {
    // The one-argument form searches from the window's decor view, so it needs a content view that
    // is already set.
    this(target, target.getWindow().getDecorView());
  }

  public AccountNumberSafeProvingActivity_ViewBinding(
      final AccountNumberSafeProvingActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_verification_code, "field 'etVerificationCode'", LineEditText.class);
    // Each view is looked up once and used both for the typed field and for its click listener.
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_sendVerification_code, "field 'tvSendVerificationCode' and method 'onClick'");
    target.tvSendVerificationCode = Utils.castView(view, com.synetec.handscanner.R.id.tv_sendVerification_code, "field 'tvSendVerificationCode'", TextView.class);
    // The debouncing listener drops rapid repeat clicks before doClick forwards the view to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view2, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and cancel only get click handlers; no activity field holds them.
    view3 = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view4 = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onClick'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountNumberSafeProvingActivity target = this.target;
    // target is nulled below, so a second unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMobile = null;
    target.etVerificationCode = null;
    target.tvSendVerificationCode = null;
    target.tvOk = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
