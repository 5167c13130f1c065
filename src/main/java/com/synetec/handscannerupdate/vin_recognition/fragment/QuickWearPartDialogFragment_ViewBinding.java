/*
 * Binds the fragment's four views by id from the inflated layout and clears those fields again on
 * unbind.
 */
package com.synetec.handscannerupdate.vin_recognition.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;

public class QuickWearPartDialogFragment_ViewBinding implements Unbinder {
  private QuickWearPartDialogFragment target;

  /**
   * Each lookup throws if the id is missing or the view has a different type; the quoted field
   * name appears in that error message.
   */
  public QuickWearPartDialogFragment_ViewBinding(QuickWearPartDialogFragment target, View source) {
    this.target = target;

    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
    target.rvTop = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rvTop'", RecyclerView.class);
    target.rvBottom = Utils.findRequiredViewAsType(source, R.id.rv_bottom, "field 'rvBottom'", RecyclerView.class);
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'superSwipeRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // target is nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException instead of running again.
    QuickWearPartDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLeft = null;
    target.rvTop = null;
    target.rvBottom = null;
    target.superSwipeRefreshLayout = null;
  }
}
