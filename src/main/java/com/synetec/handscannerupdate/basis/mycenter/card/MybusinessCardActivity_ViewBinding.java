/*
 * Wires the views of a MybusinessCardActivity layout into that activity's fields, sends taps on
 * eight views to its single onClick method, and undoes both in unbind. The constructor looks up
 * nineteen views by id under the source view and assigns them straight into the target's fields.
 * For each clickable view it keeps its own reference so unbind can remove that listener later.
 * Binding must happen after the target's content view exists, and unbind can run only once,
 * because a second call throws.
 */
package com.synetec.handscannerupdate.basis.mycenter.card;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.image.PileLayout;
import com.synetec.handscanner.R;

public class MybusinessCardActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MybusinessCardActivity target;

  /**
   * Each View field of this kind holds one clickable view found in the constructor and is kept
   * only so unbind can clear its listener; the assignment after each findRequiredView call shows
   * which id it holds.
   */
  private View view7f091798;

  private View view7f09177f;

  private View view7f091908;

  private View view7f09056e;

  private View view7f091880;

  private View view7f091797;

  private View view7f090c02;

  private View view7f0918a8;

  /**
   * Uses the window's decor view as the lookup root, so the activity must already have called
   * setContentView or every required lookup fails.
   */
  public MybusinessCardActivity_ViewBinding(MybusinessCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MybusinessCardActivity_ViewBinding(final MybusinessCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing from the source tree or the view is not of the given class, so a layout that
    // drops or retypes one of these views fails here rather than later through a null field.
    target.llMyCardLayout = Utils.findRequiredViewAsType(source, R.id.llMyCardLayout, "field 'llMyCardLayout'", LinearLayout.class);
    target.tvMyCardName = Utils.findRequiredViewAsType(source, R.id.tvMyCardName, "field 'tvMyCardName'", TextView.class);
    target.tvMyCardPosition = Utils.findRequiredViewAsType(source, R.id.tvMyCardPosition, "field 'tvMyCardPosition'", TextView.class);
    target.tvMyCardCompany = Utils.findRequiredViewAsType(source, R.id.tvMyCardCompany, "field 'tvMyCardCompany'", TextView.class);
    target.ivMyCardAvatar = Utils.findRequiredViewAsType(source, R.id.ivMyCardAvatar, "field 'ivMyCardAvatar'", ImageView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tvUserEmail, "field 'tvUserEmail'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tvUserAddress, "field 'tvUserAddress'", TextView.class);
    target.pileLayout = Utils.findRequiredViewAsType(source, R.id.pileLayout, "field 'pileLayout'", PileLayout.class);
    target.tvVisitorNumTips = Utils.findRequiredViewAsType(source, R.id.tvVisitorNumTips, "field 'tvVisitorNumTips'", TextView.class);
    target.llCompanyInfoLayout = Utils.findRequiredViewAsType(source, R.id.llCompanyInfoLayout, "field 'llCompanyInfoLayout'", LinearLayout.class);
    target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.ivCompanyLogo, "field 'ivCompanyLogo'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tvCompanyAddress, "field 'tvCompanyAddress'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.llRecommProduct = Utils.findRequiredViewAsType(source, R.id.llRecommProduct, "field 'llRecommProduct'", LinearLayout.class);
    target.rvRecommProduct = Utils.findRequiredViewAsType(source, R.id.rvRecommProduct, "field 'rvRecommProduct'", RecyclerView.class);
    target.flCardMyInfoLayout = Utils.findRequiredViewAsType(source, R.id.flCardMyInfoLayout, "field 'flCardMyInfoLayout'", FrameLayout.class);
    target.llNotOpenYXXcxView = Utils.findRequiredViewAsType(source, R.id.llNotOpenYXXcxView, "field 'llNotOpenYXXcxView'", LinearLayout.class);
    // Views that only take clicks are not stored on the activity; the local is reused for each
    // lookup, and every listener forwards the clicked view, so the activity's onClick must tell
    // the eight buttons apart by id.
    view = Utils.findRequiredView(source, R.id.tvCallPhoneBtn, "method 'onClick'");
    view7f091798 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and turns it back
    // on at the next main-thread pass, so two quick taps, even on different buttons here, reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddWechatBtn, "method 'onClick'");
    view7f09177f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShareBtn, "method 'onClick'");
    view7f091908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flMyVisitor, "method 'onClick'");
    view7f09056e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMapNaviBtn, "method 'onClick'");
    view7f091880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCallEnterprisePhoneBtn, "method 'onClick'");
    view7f091797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSeeMoreBtn, "method 'onClick'");
    view7f090c02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOpenNowBtn, "method 'onClick'");
    view7f0918a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling the field, so the fields below can still be cleared
    // while any later unbind sees null and throws.
    MybusinessCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMyCardLayout = null;
    target.tvMyCardName = null;
    target.tvMyCardPosition = null;
    target.tvMyCardCompany = null;
    target.ivMyCardAvatar = null;
    target.tvUserPhone = null;
    target.tvUserEmail = null;
    target.tvUserAddress = null;
    target.pileLayout = null;
    target.tvVisitorNumTips = null;
    target.llCompanyInfoLayout = null;
    target.ivCompanyLogo = null;
    target.tvCompany = null;
    target.tvCompanyAddress = null;
    target.webView = null;
    target.llRecommProduct = null;
    target.rvRecommProduct = null;
    target.flCardMyInfoLayout = null;
    target.llNotOpenYXXcxView = null;

    // Removing each listener drops the view's reference to the anonymous listener that holds the
    // target; each setOnClickListener call must come before its field is nulled.
    view7f091798.setOnClickListener(null);
    view7f091798 = null;
    view7f09177f.setOnClickListener(null);
    view7f09177f = null;
    view7f091908.setOnClickListener(null);
    view7f091908 = null;
    view7f09056e.setOnClickListener(null);
    view7f09056e = null;
    view7f091880.setOnClickListener(null);
    view7f091880 = null;
    view7f091797.setOnClickListener(null);
    view7f091797 = null;
    view7f090c02.setOnClickListener(null);
    view7f090c02 = null;
    view7f0918a8.setOnClickListener(null);
    view7f0918a8 = null;
  }
}
