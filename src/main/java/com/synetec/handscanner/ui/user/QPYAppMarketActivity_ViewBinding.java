/*
 * Binds rvAppClassification on QPYAppMarketActivity by id, from either the window's decor view or
 * a given view, and unbind clears the field again.
 */
package com.synetec.handscanner.ui.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class QPYAppMarketActivity_ViewBinding implements Unbinder {
  private QPYAppMarketActivity target;

  public QPYAppMarketActivity_ViewBinding(QPYAppMarketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QPYAppMarketActivity_ViewBinding(QPYAppMarketActivity target, View source) {
    this.target = target;

    target.rvAppClassification = Utils.findRequiredViewAsType(source, R.id.rvAppClassification, "field 'rvAppClassification'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QPYAppMarketActivity target = this.target;
    // A second unbind call throws, because the target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAppClassification = null;
  }
}
