/*
 * Connects three views in the activity's layout to its search button, keyword input and applicant
 * list fields. A constructor looks up each view by id and assigns it, and unbind nulls the same
 * fields, so each binding pairs with exactly one unbind.
 */
package com.synetec.handscanner.ui.user;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.R;

public class QPYSwitchApplicantActivity_ViewBinding implements Unbinder {
  private QPYSwitchApplicantActivity target;

  public QPYSwitchApplicantActivity_ViewBinding(QPYSwitchApplicantActivity target) {
    // With no root given, the lookup searches the activity's whole window, starting from its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public QPYSwitchApplicantActivity_ViewBinding(QPYSwitchApplicantActivity target, View source) {
    this.target = target;

    target.ivSearchBtn = Utils.findRequiredViewAsType(source, R.id.ivSearchBtn, "field 'ivSearchBtn'", ImageView.class);
    target.etInputKeyword = Utils.findRequiredViewAsType(source, R.id.etInputKeyword, "field 'etInputKeyword'", MyClearEditText.class);
    target.rvApplicants = Utils.findRequiredViewAsType(source, R.id.rvApplicants, "field 'rvApplicants'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QPYSwitchApplicantActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearchBtn = null;
    target.etInputKeyword = null;
    target.rvApplicants = null;
  }
}
