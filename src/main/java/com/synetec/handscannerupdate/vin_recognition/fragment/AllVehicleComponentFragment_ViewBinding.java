/*
 * Binds AllVehicleComponentFragment's four view fields from a source view and sends clicks on both
 * channel tabs to its onClick through debouncing listeners. unbind undoes all of this, and it may
 * run only once.
 */
package com.synetec.handscannerupdate.vin_recognition.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj.sdk.view.DrawPartView;
import com.mj_library.R;

public class AllVehicleComponentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That is how a second unbind is detected.
   */
  private AllVehicleComponentFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View tvChannel1ClickView;

  private View tvChannel2ClickView;

  public AllVehicleComponentFragment_ViewBinding(final AllVehicleComponentFragment target,
      View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field if the id is missing or the view
    // has another type.
    target.lrMessage = Utils.findRequiredViewAsType(source, R.id.lr_message, "field 'lrMessage'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_channel1, "field 'tvChannel1' and method 'onClick'");
    target.tvChannel1 = Utils.castView(view, R.id.tv_channel1, "field 'tvChannel1'", TextView.class);
    tvChannel1ClickView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_channel2, "field 'tvChannel2' and method 'onClick'");
    target.tvChannel2 = Utils.castView(view, R.id.tv_channel2, "field 'tvChannel2'", TextView.class);
    tvChannel2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.drawDrawview = Utils.findRequiredViewAsType(source, R.id.draw_drawview, "field 'drawDrawview'", DrawPartView.class);
  }

  @Override
  public void unbind() {
    AllVehicleComponentFragment target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view references so it does not hold a destroyed view tree.
    target.lrMessage = null;
    target.tvChannel1 = null;
    target.tvChannel2 = null;
    target.drawDrawview = null;

    // Removing the listener also releases the anonymous class's reference to the fragment.
    tvChannel1ClickView.setOnClickListener(null);
    tvChannel1ClickView = null;
    tvChannel2ClickView.setOnClickListener(null);
    tvChannel2ClickView = null;
  }
}
