/*
 * Connects MarketCatFoundActivity's view fields to the views in its layout, and clears them again.
 * The one-argument constructor searches the window's decor view. The two-argument constructor
 * looks up each id under the given root and fails, naming the quoted field, if a view is missing
 * or has the wrong type. unbind nulls the same eleven fields and the stored target, so a second
 * call throws IllegalStateException.
 */
package com.synetec.handscanner.manage.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.LineEditText;

public class MarketCatFoundActivity_ViewBinding implements Unbinder {
  /**
   * The target is non-null from construction until unbind. A null value marks the bindings as
   * already cleared.
   */
  private MarketCatFoundActivity target;

  public MarketCatFoundActivity_ViewBinding(MarketCatFoundActivity target) {
    // The decor view is the window's root, so the lookups cover the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  public MarketCatFoundActivity_ViewBinding(MarketCatFoundActivity target, View source) {
    this.target = target;

    // Every lookup is required. The quoted string only names the field in the error message.
    target.lrScanHead = Utils.findRequiredViewAsType(source, R.id.lr_scan_head, "field 'lrScanHead'", LinearLayout.class);
    target.imgLock = Utils.findRequiredViewAsType(source, R.id.img_lock, "field 'imgLock'", ImageView.class);
    target.imgBLESet = Utils.findRequiredViewAsType(source, R.id.img_BLESet, "field 'imgBLESet'", ImageView.class);
    // etScan is bound as LineEditText, so the view with id et_scan must be of that type.
    target.etScan = Utils.findRequiredViewAsType(source, R.id.et_scan, "field 'etScan'", LineEditText.class);
    target.imgVin = Utils.findRequiredViewAsType(source, R.id.img_vin, "field 'imgVin'", ImageView.class);
    target.lrMarkTeachingAll = Utils.findRequiredViewAsType(source, R.id.lr_mark_teachingAll, "field 'lrMarkTeachingAll'", LinearLayout.class);
    target.lrMarkTeaching1 = Utils.findRequiredViewAsType(source, R.id.lr_mark_teaching1, "field 'lrMarkTeaching1'", LinearLayout.class);
    target.tvMarkTeaching1 = Utils.findRequiredViewAsType(source, R.id.tv_mark_teaching1, "field 'tvMarkTeaching1'", TextView.class);
    target.tvMarkTeaching2 = Utils.findRequiredViewAsType(source, R.id.tv_mark_teaching2, "field 'tvMarkTeaching2'", TextView.class);
    target.lrMarkTeaching2 = Utils.findRequiredViewAsType(source, R.id.lr_mark_teaching2, "field 'lrMarkTeaching2'", LinearLayout.class);
    target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_nextStep, "field 'tvNextStep'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so any
    // later call hits the null check and throws.
    MarketCatFoundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the activity no longer holds references to these views.
    target.lrScanHead = null;
    target.imgLock = null;
    target.imgBLESet = null;
    target.etScan = null;
    target.imgVin = null;
    target.lrMarkTeachingAll = null;
    target.lrMarkTeaching1 = null;
    target.tvMarkTeaching1 = null;
    target.tvMarkTeaching2 = null;
    target.lrMarkTeaching2 = null;
    target.tvNextStep = null;
  }
}
