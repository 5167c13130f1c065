/*
 * Binds BrandCutDialogActivity's imgX, tvSubscription and vp fields to views looked up by id, and
 * forwards clicks on the first two to its onClick. It keeps those two views so unbind can remove
 * their listeners. unbind works once and then throws.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyViewPager;

public class BrandCutDialogActivity_ViewBinding implements Unbinder {
  private BrandCutDialogActivity target;

  /**
   * Held apart from the activity's fields so the listeners can still be removed after unbind nulls
   * those fields.
   */
  private View tvSubscriptionView;

  private View imgXView;

  /**
   * The decor view is the search root, so the content view must be set before this runs.
   */
  public BrandCutDialogActivity_ViewBinding(BrandCutDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrandCutDialogActivity_ViewBinding(final BrandCutDialogActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView, so layout mismatches fail at bind
    // time.
    view = Utils.findRequiredView(source, R.id.tv_subscription, "field 'tvSubscription' and method 'onClick'");
    target.tvSubscription = Utils.castView(view, R.id.tv_subscription, "field 'tvSubscription'", TextView.class);
    tvSubscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_x, "field 'imgX' and method 'onClick'");
    target.imgX = Utils.castView(view, R.id.img_x, "field 'imgX'", ImageView.class);
    imgXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager only needs a typed lookup, because it has no click handler.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", MyViewPager.class);
  }

  @Override
  public void unbind() {
    BrandCutDialogActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubscription = null;
    target.imgX = null;
    target.vp = null;

    // Removing the listeners drops their captured reference to the activity.
    tvSubscriptionView.setOnClickListener(null);
    tvSubscriptionView = null;
    imgXView.setOnClickListener(null);
    imgXView = null;
  }
}
