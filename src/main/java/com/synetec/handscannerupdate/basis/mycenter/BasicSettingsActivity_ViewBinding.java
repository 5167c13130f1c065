/*
 * Binds the views of BasicSettingsActivity's layout to the activity's fields and routes clicks on
 * sixteen of them to the activity's single onClick(View) method, using Butter Knife's lookup
 * helpers. The constructor finds each required id under a root view and casts it to the field's
 * declared type. For each clickable view it also installs a debouncing listener and keeps the view
 * in a private field. unbind() reverses this: it nulls every field it set on the activity, then
 * removes each listener it installed and drops its own view references. Construction must come
 * before unbind, and unbind may succeed only once.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class BasicSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it stays non-null from construction until unbind, and
   * unbind treats null as already cleared.
   */
  private BasicSettingsActivity target;

  /**
   * Each of these private fields keeps one view that received a click listener, so unbind can
   * remove that listener even after the matching activity field has been nulled.
   */
  private View view2131296506;

  private View view2131297035;

  private View view2131297031;

  private View view2131297028;

  private View view2131296793;

  private View view2131296791;

  private View view2131296984;

  private View view2131296336;

  private View view2131297015;

  private View view2131297016;

  private View view2131297022;

  private View view2131297007;

  private View view2131297034;

  private View view2131297017;

  private View view2131296886;

  private View view2131296887;

  /**
   * Uses the window's decor view as the search root, so it should run after the activity has set
   * its content view; otherwise the required lookups below fail.
   */
  public BasicSettingsActivity_ViewBinding(BasicSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, and every id must exist under source. Each lookup here is a
   * required one, so it throws IllegalStateException with the quoted field description when the
   * view is missing or has the wrong type.
   */
  public BasicSettingsActivity_ViewBinding(final BasicSettingsActivity target, View source) {
    this.target = target;

    View view;
    // For clickable views, lookup and cast are split: the untyped view is kept for the listener
    // and for unbind, while the cast view goes to the activity field.
    view = Utils.findRequiredView(source, R.id.tvERPRenewBtn, "field 'tvERPRenewBtn' and method 'onClick'");
    target.tvERPRenewBtn = Utils.castView(view, R.id.tvERPRenewBtn, "field 'tvERPRenewBtn'", TextView.class);
    view2131296506 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again. As a
    // result, a fast double tap on one or several of these buttons produces one onClick call
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target.onClick, so that method must tell the buttons
        // apart, for example by the clicked view's id. target is the constructor's final parameter
        // and is captured here, so each view holds the activity until unbind removes its listener.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSecurityBtn, "field 'tvSecurityBtn' and method 'onClick'");
    target.tvSecurityBtn = Utils.castView(view, R.id.tvSecurityBtn, "field 'tvSecurityBtn'", TextView.class);
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeviceTagBtn, "field 'tvDeviceTagBtn' and method 'onClick'");
    target.tvDeviceTagBtn = Utils.castView(view, R.id.tvDeviceTagBtn, "field 'tvDeviceTagBtn'", TextView.class);
    view2131297031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLanguageSetBtn, "field 'tvLanguageSetBtn' and method 'onClick'");
    target.tvLanguageSetBtn = Utils.castView(view, R.id.tvLanguageSetBtn, "field 'tvLanguageSetBtn'", TextView.class);
    view2131297028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call, and nothing is stored in
    // this class for them.
    target.tvUserAccount = Utils.findRequiredViewAsType(source, R.id.tvUserAccount, "field 'tvUserAccount'", TextView.class);
    // Fields declared as plain View come straight from findRequiredView, with no cast step.
    target.vLineEnterType = Utils.findRequiredView(source, R.id.vLineEnterType, "field 'vLineEnterType'");
    target.tvEnterType = Utils.findRequiredViewAsType(source, R.id.tvEnterType, "field 'tvEnterType'", TextView.class);
    target.llLineEnterType = Utils.findRequiredViewAsType(source, R.id.llLineEnterType, "field 'llLineEnterType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvChangePwBtn, "field 'tvChangePwBtn' and method 'onClick'");
    target.tvChangePwBtn = Utils.castView(view, R.id.tvChangePwBtn, "field 'tvChangePwBtn'", TextView.class);
    view2131296793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vLineLoginAuth = Utils.findRequiredView(source, R.id.vLineLoginAuth, "field 'vLineLoginAuth'");
    // Here a LinearLayout is the clickable view rather than a TextView, because the cast always
    // follows the field's declared type.
    view = Utils.findRequiredView(source, R.id.llLoginAuthLayout, "field 'llLoginAuthLayout' and method 'onClick'");
    target.llLoginAuthLayout = Utils.castView(view, R.id.llLoginAuthLayout, "field 'llLoginAuthLayout'", LinearLayout.class);
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAccountNumber, "field 'llAccountNumber' and method 'onClick'");
    target.llAccountNumber = Utils.castView(view, R.id.llAccountNumber, "field 'llAccountNumber'", LinearLayout.class);
    view2131296984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWorkOrderBtn, "field 'tvWorkOrderBtn' and method 'onClick'");
    target.tvWorkOrderBtn = Utils.castView(view, R.id.tvWorkOrderBtn, "field 'tvWorkOrderBtn'", TextView.class);
    view2131297015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCustomerServiceBtn, "field 'tvCustomerServiceBtn' and method 'onClick'");
    target.tvCustomerServiceBtn = Utils.castView(view, R.id.tvCustomerServiceBtn, "field 'tvCustomerServiceBtn'", TextView.class);
    view2131297016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCustomerServicePhoneBtn, "field 'tvCustomerServicePhoneBtn' and method 'onClick'");
    target.tvCustomerServicePhoneBtn = Utils.castView(view, R.id.tvCustomerServicePhoneBtn, "field 'tvCustomerServicePhoneBtn'", TextView.class);
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVersionBtn, "field 'tvVersionBtn' and method 'onClick'");
    target.tvVersionBtn = Utils.castView(view, R.id.tvVersionBtn, "field 'tvVersionBtn'", TextView.class);
    view2131297007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAboutUsBtn, "field 'tvAboutUsBtn' and method 'onClick'");
    target.tvAboutUsBtn = Utils.castView(view, R.id.tvAboutUsBtn, "field 'tvAboutUsBtn'", TextView.class);
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShareAppBtn, "field 'tvShareAppBtn' and method 'onClick'");
    target.tvShareAppBtn = Utils.castView(view, R.id.tvShareAppBtn, "field 'tvShareAppBtn'", TextView.class);
    view2131297034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Non-clickable fields are interleaved with clickable ones. Their order has no effect, since
    // no lookup depends on another.
    target.llCustomerService = Utils.findRequiredViewAsType(source, R.id.llCustomerService, "field 'llCustomerService'", LinearLayout.class);
    target.vLineCustomerService = Utils.findRequiredView(source, R.id.vLineCustomerService, "field 'vLineCustomerService'");
    view = Utils.findRequiredView(source, R.id.tvBusinessBtn, "field 'tvBusinessBtn' and method 'onClick'");
    target.tvBusinessBtn = Utils.castView(view, R.id.tvBusinessBtn, "field 'tvBusinessBtn'", TextView.class);
    view2131297017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llERPRenew = Utils.findRequiredViewAsType(source, R.id.llERPRenew, "field 'llERPRenew'", LinearLayout.class);
    target.vLineSecurity = Utils.findRequiredView(source, R.id.vLineSecurity, "field 'vLineSecurity'");
    target.llSecurity = Utils.findRequiredViewAsType(source, R.id.llSecurity, "field 'llSecurity'", LinearLayout.class);
    target.vLineDevice = Utils.findRequiredView(source, R.id.vLineDevice, "field 'vLineDevice'");
    target.llBusiness = Utils.findRequiredViewAsType(source, R.id.llBusiness, "field 'llBusiness'", LinearLayout.class);
    // The id lr_basic_set is bound to the field lrBasicSet; the quoted description names the
    // field, not the id.
    target.lrBasicSet = Utils.findRequiredViewAsType(source, R.id.lr_basic_set, "field 'lrBasicSet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvUserAgreement, "field 'tvUserAgreement' and method 'onClick'");
    target.tvUserAgreement = Utils.castView(view, R.id.tvUserAgreement, "field 'tvUserAgreement'", TextView.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy' and method 'onClick'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
    view2131296887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lrUserAgreement = Utils.findRequiredViewAsType(source, R.id.lrUserAgreement, "field 'lrUserAgreement'", LinearLayout.class);
    target.vUserAgreement = Utils.findRequiredView(source, R.id.vUserAgreement, "field 'vUserAgreement'");
    target.lrPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.lrPrivacyPolicy, "field 'lrPrivacyPolicy'", LinearLayout.class);
  }

  /**
   * A second call finds target null and throws IllegalStateException instead of touching the views
   * again.
   */
  @Override
  public void unbind() {
    BasicSettingsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before any field is nulled, so the binding counts as cleared even if a
    // later step throws.
    this.target = null;

    // Each field the constructor assigned is nulled, including the non-clickable ones, so the
    // activity keeps no view from this layout after unbind.
    target.tvERPRenewBtn = null;
    target.tvSecurityBtn = null;
    target.tvDeviceTagBtn = null;
    target.tvLanguageSetBtn = null;
    target.tvUserAccount = null;
    target.vLineEnterType = null;
    target.tvEnterType = null;
    target.llLineEnterType = null;
    target.tvChangePwBtn = null;
    target.vLineLoginAuth = null;
    target.llLoginAuthLayout = null;
    target.llAccountNumber = null;
    target.tvWorkOrderBtn = null;
    target.tvCustomerServiceBtn = null;
    target.tvCustomerServicePhoneBtn = null;
    target.tvVersionBtn = null;
    target.tvAboutUsBtn = null;
    target.tvShareAppBtn = null;
    target.llCustomerService = null;
    target.vLineCustomerService = null;
    target.tvBusinessBtn = null;
    target.llERPRenew = null;
    target.vLineSecurity = null;
    target.llSecurity = null;
    target.vLineDevice = null;
    target.llBusiness = null;
    target.lrBasicSet = null;
    target.tvUserAgreement = null;
    target.tvPrivacyPolicy = null;
    target.lrUserAgreement = null;
    target.vUserAgreement = null;
    target.lrPrivacyPolicy = null;

    // Removing each listener breaks the link from the view to the anonymous listener, and through
    // it to the captured activity. The binding's own field is then nulled as well. These private
    // fields are used here because the activity's fields were nulled just above.
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
    view2131297031.setOnClickListener(null);
    view2131297031 = null;
    view2131297028.setOnClickListener(null);
    view2131297028 = null;
    view2131296793.setOnClickListener(null);
    view2131296793 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
    view2131297015.setOnClickListener(null);
    view2131297015 = null;
    view2131297016.setOnClickListener(null);
    view2131297016 = null;
    view2131297022.setOnClickListener(null);
    view2131297022 = null;
    view2131297007.setOnClickListener(null);
    view2131297007 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131297034.setOnClickListener(null);
    view2131297034 = null;
    view2131297017.setOnClickListener(null);
    view2131297017 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296887.setOnClickListener(null);
    view2131296887 = null;
  }
}
