/*
 * Binds five views from MarketCatLieBiaoActivity's layout into that activity's fields with
 * ButterKnife, and sets them back to null on unbind.
 */
package com.synetec.handscanner.manage.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.LineEditText;

public class MarketCatLieBiaoActivity_ViewBinding implements Unbinder {
  private MarketCatLieBiaoActivity target;

  public MarketCatLieBiaoActivity_ViewBinding(MarketCatLieBiaoActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MarketCatLieBiaoActivity_ViewBinding(MarketCatLieBiaoActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, with a message naming the field.
    target.imgLock = Utils.findRequiredViewAsType(source, R.id.img_lock, "field 'imgLock'", ImageView.class);
    target.vMarkView1 = Utils.findRequiredView(source, R.id.v_mark_view1, "field 'vMarkView1'");
    target.imgBLESet = Utils.findRequiredViewAsType(source, R.id.img_BLESet, "field 'imgBLESet'", ImageView.class);
    target.etScan = Utils.findRequiredViewAsType(source, R.id.et_scan, "field 'etScan'", LineEditText.class);
    target.imgVin = Utils.findRequiredViewAsType(source, R.id.img_vin, "field 'imgVin'", ImageView.class);
  }

  @Override
  public void unbind() {
    MarketCatLieBiaoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLock = null;
    target.vMarkView1 = null;
    target.imgBLESet = null;
    target.etScan = null;
    target.imgVin = null;
  }
}
