/*
 * Binds tv_whid and tv_supply into a ShopProducMoreActivity, looking them up in the window's decor
 * view unless another root view is given. Lookup requires both views. unbind nulls the fields and
 * the stored target, so a second unbind throws IllegalStateException.
 */
package com.synetec.handscanner.manage.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class ShopProducMoreActivity_ViewBinding implements Unbinder {
  private ShopProducMoreActivity target;

  public ShopProducMoreActivity_ViewBinding(ShopProducMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopProducMoreActivity_ViewBinding(ShopProducMoreActivity target, View source) {
    this.target = target;

    target.tvWhid = Utils.findRequiredViewAsType(source, R.id.tv_whid, "field 'tvWhid'", TextView.class);
    target.tvSupply = Utils.findRequiredViewAsType(source, R.id.tv_supply, "field 'tvSupply'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopProducMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWhid = null;
    target.tvSupply = null;
  }
}
